/*
 * Click handler that builds a confirmation dialog for deleting an email account. The OK button
 * gets a DeleteConfirmListener2 carrying this listener, the dialog and the account; the cancel
 * button gets a DeleteCancelListener2.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.ui.activity.EmailAccountInfoActivity;

public class DeleteAccountListener implements View.OnClickListener {
    final EmailAccountInfoActivity activity;
    private final MailUInfo mailInfo;

    public DeleteAccountListener(EmailAccountInfoActivity activity, MailUInfo mailInfo) {
        this.activity = activity;
        this.mailInfo = mailInfo;
    }

    @Override
    public void onClick(final View v) {
        // A fresh dialog is built per click, and the button listeners reach the activity through
        // this listener's activity field.
        final CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(R.string.lbl_deleteemail_msgbox_title);
        dialog.setMessage(R.string.lbl_deleteemail_msgbox_msg);
        dialog.setPositiveButton(R.string.lbl_deleteemail_msgbox_ok,new DeleteConfirmListener2(this, dialog, mailInfo));
        dialog.setNegativeButton(R.string.lbl_deleteemail_msgbox_cancel,new DeleteCancelListener2(this, dialog));
    }
}
