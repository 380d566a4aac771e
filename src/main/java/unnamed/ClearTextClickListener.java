/*
 * Click handler that empties the inner editText field of the ClearableEditText it was built with.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearTextClickListener implements View.OnClickListener{
	final ClearableEditText editText;
	public ClearTextClickListener(ClearableEditText t){
		editText = t;
	}
	@Override
	public void onClick(View v) {
		editText.editText.setText("");
	}

}
