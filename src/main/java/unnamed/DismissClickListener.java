/*
 * Click handler that only dismisses the dialog it was given.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final CustomAlertDialog dialog;

	DismissClickListener(CustomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
