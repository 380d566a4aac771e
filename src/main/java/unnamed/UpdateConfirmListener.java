/*
 * OK button of the optional-update dialog: dismisses it, hands the stored UpdateResponse to
 * AppHomeActivity.handleUpdate and then clears the update-needed flag, the same steps the
 * forced-update path takes without a dialog.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.net.response.UpdateResponse;

class UpdateConfirmListener implements View.OnClickListener {
	private final UpdateResponse response;
	private final CustomAlertDialog dialog;
	final UpdateCheckHandler handler;

	UpdateConfirmListener(UpdateCheckHandler handler, CustomAlertDialog dialog,
			UpdateResponse response) {
		this.handler = handler;
		this.dialog = dialog;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppHomeActivity.handleUpdate(handler.host.activity, response);
		AppHomeActivity.setUpdateNeeded(handler.host.activity, false);
	}
}
