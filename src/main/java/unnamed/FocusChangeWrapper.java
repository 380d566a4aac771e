/*
 * Wraps an optional focus listener. Each focus change goes to that listener first, when it is
 * non-null. The clear button is refreshed afterwards in every case.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class FocusChangeWrapper implements View.OnFocusChangeListener {
	private final View.OnFocusChangeListener listener;
	final PasswordEditTextEnhanced editText;

	public FocusChangeWrapper(PasswordEditTextEnhanced editText, View.OnFocusChangeListener listener) {
			this.editText = editText;
			this.listener = listener;
	}
		
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(listener != null)  listener.onFocusChange(v, hasFocus);
		PasswordEditTextEnhanced.refreshClearButton(editText);
	}
}
