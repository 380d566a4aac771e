/*
 * Click handler on the account info screen that opens the add-account screen for a result and logs
 * an analytics event labelled with the current account's email name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;
import com.rendalia.lockscreen.ui.activity.EmailAccountInfoActivity;

public class ChangeAccountListener implements View.OnClickListener{
    private final MailUInfo mailInfo;
    final EmailAccountInfoActivity activity;

    public ChangeAccountListener(EmailAccountInfoActivity activity, MailUInfo mailInfo) {
        this.activity = activity;
        this.mailInfo = mailInfo;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, AddEmailAccountActivity.class);
        // The outcome comes back through the activity's onActivityResult under
        // RequestCodes.ADD_EMAIL_ACCOUNT.
        activity.startActivityForResult(intent, RequestCodes.ADD_EMAIL_ACCOUNT);
        
        ErrorReporter.trackEvent("settings_account", "change_email_account", mailInfo.getEmailName(), null);
    }
}
