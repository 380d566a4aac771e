/*
 * Click handler that makes the inner editText focusable before requesting focus, then puts the
 * cursor at the end of its text, or at 0 when getEditableText returns null.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;

public class EnhancedFocusClickListener implements View.OnClickListener{
	final ClearableEditTextenHanced editText;
	public EnhancedFocusClickListener(ClearableEditTextenHanced t){
		editText = t;
	}
	@Override
	public void onClick(View v) {
		editText.editText.setFocusable(true);
		editText.editText.requestFocus();
		Editable text = editText.editText.getEditableText();
		editText.editText.setSelection(text == null?0 : text.toString().length());
	}
}
