/*
 * Cancel button of the delete-account dialog: dismisses the dialog and leaves the account and the
 * activity untouched.
 */
package unnamed;

import android.view.View;

class DeleteCancelListener2 implements View.OnClickListener {
	final DeleteAccountListener parent;
	private final CustomAlertDialog dialog;

	DeleteCancelListener2(DeleteAccountListener parent,
			CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
