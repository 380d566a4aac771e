/*
 * Confirm button of the delete-account dialog: removes the account from the mail configuration by
 * user name, closes the account screen with result code 1 and logs the deletion.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.email.MailUInfo;

class DeleteConfirmListener2 implements View.OnClickListener {
	final DeleteAccountListener parent;
	private final MailUInfo mailInfo;
	private final CustomAlertDialog dialog;

	DeleteConfirmListener2(DeleteAccountListener parent,
			CustomAlertDialog dialog, MailUInfo mailInfo) {
		this.parent = parent;
		this.dialog = dialog;
		this.mailInfo = mailInfo;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
        if (mailInfo != null) {
            String userName = mailInfo.getUserName();
            MailConfigManager.getInstance().removeUserInfo(userName);
        }
        // Result 1 is set even when mailInfo is null, so the caller sees the same code whether or
        // not anything was removed.
        parent.activity.setResult(1);
        parent.activity.finish();
        
        if (mailInfo != null) {
            ErrorReporter.trackEvent("settings_account", "click_delete_email_account", mailInfo.getEmailName(), null);
        }
    }
}
