package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

/**
 * Shows or hides the field's suffix button after each change of its text.
 */
public class ClearTextWatcher implements TextWatcher {
	final PasswordEditTextEnhanced editText;

	public ClearTextWatcher(PasswordEditTextEnhanced editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PasswordEditTextEnhanced.refreshClearButton(editText);
	}
}
