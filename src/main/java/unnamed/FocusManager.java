/*
 * Keeps registered text fields and hides the soft keyboard for whichever one holds focus.
 */
package unnamed;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class FocusManager {
	
	private List<EditText> editTexts = new ArrayList<EditText>();
	
	private boolean hideKeyboardIfFocused(EditText editText){
		boolean res = false;
		if(null != editText && editText.isFocusable() && editText.isFocused()){
			KeyboardUtils.hideKeyboard(editText);
			res = true;
		}
		return res;
	}
	
	/**
	 * Stops at the first focused field; null entries are skipped.
	 */
	public void hideKeyboard(){
		for(EditText editText : editTexts){
			if(hideKeyboardIfFocused(editText)){
				break;
			}
		}
	}
	
	public void addEditText(EditText editText){
		editTexts.add(editText);
	}
	
}
