/*
 * Cancel button of the optional-update dialog: dismisses the dialog and clears the home activity's
 * update-needed flag, reached through the handler's host listener.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateCheckHandler handler;
	private final CustomAlertDialog dialog;

	UpdateCancelListener(UpdateCheckHandler handler, CustomAlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppHomeActivity.setUpdateNeeded(handler.host.activity, false);
	}
}
