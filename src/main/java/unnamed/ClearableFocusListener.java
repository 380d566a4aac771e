/*
 * Focus listener that passes each focus change to an optional delegate, skipped when null, and
 * then calls checkShowClear on the ClearableEditText, in that order on every change.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearableFocusListener implements View.OnFocusChangeListener{
	final ClearableEditText editText;
	private final View.OnFocusChangeListener delegate;
	public ClearableFocusListener(ClearableEditText t, View.OnFocusChangeListener a){
		editText = t;
		delegate = a;
	}
	@Override  
    public void onFocusChange(View v, boolean hasFocus) {
	    if(delegate != null){
	    	delegate.onFocusChange(v, hasFocus);
	    }
        editText.checkShowClear();
    }
}
