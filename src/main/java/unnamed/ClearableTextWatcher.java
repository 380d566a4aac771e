/*
 * TextWatcher that forwards all three callbacks to an optional delegate and skips it when it is
 * null. Only afterTextChanged also calls checkShowClear on the ClearableEditText, and it does so
 * after the delegate, so the check sees any edit the delegate made to the Editable.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearableTextWatcher implements TextWatcher{
    private final TextWatcher delegate;
	final ClearableEditText editText;
	
	public ClearableTextWatcher(ClearableEditText t, TextWatcher w){
		editText = t;
		delegate = w;
	}
	@Override
	public void afterTextChanged(Editable s) {
	    if(delegate != null){
	    	delegate.afterTextChanged(s);
	    }
	    editText.checkShowClear();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(delegate != null){
	    	delegate.beforeTextChanged(s, start, count, after);
	    }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(delegate != null){
	    	delegate.onTextChanged(s, start, before, count);
	    }
	}

}
