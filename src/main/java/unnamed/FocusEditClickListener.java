/*
 * On click, makes the inner edit text focusable, gives it focus and places the cursor after the
 * last character, so typing continues at the end.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class FocusEditClickListener implements View.OnClickListener {
	final PasswordEditTextEnhanced editText;

	public FocusEditClickListener(PasswordEditTextEnhanced editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.editText.setFocusable(true);
		editText.editText.requestFocus();
      	int position = 0;
       	Editable text = editText.editText.getEditableText();
       	// A null editable leaves the cursor at position 0.
       	if(text != null) {
       		position = text.toString().length();
       	}
       	editText.editText.setSelection(position);
	}
	
}
