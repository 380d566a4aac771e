/*
 * Click handler for the receive-mail checkbox on the account screen: it saves the new checked
 * state on the account, mirrors it into the application's email switch and logs the change.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.ui.activity.EmailAccountInfoActivity;

public class ReceiveCheckListener implements View.OnClickListener{
    final EmailAccountInfoActivity activity;
    private final CheckBox checkBox;
    private final MailUInfo mailInfo;

    public ReceiveCheckListener(EmailAccountInfoActivity activity, CheckBox checkBox, MailUInfo mailInfo) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.mailInfo = mailInfo;
    }

    @Override
    public void onClick(final View v) {
        // A CheckBox toggles itself before its click listener runs, so this is the state after the
        // tap.
        final boolean checked = checkBox.isChecked();
        if (mailInfo != null) {
            mailInfo.setActivity(checked);
            MailConfigManager.getInstance().saveUserInfo(mailInfo);
        }
        // The switch is written as "1" or "0" even when no account is attached.
        MainApplication.getInstance().getAuthorityAction().setEmail_switch(checked ? "1" : "0");
        ErrorReporter.trackEvent("settings_account",
                "click_receive_email_checkbox",
                checked ? "Turn on" : "Turn off", null);
    }
}
