/*
 * Click handler for an account setup dialog's positive button. It opens the setup screen that
 * matches the account type it was built with, then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

class AccountSetupClickListener implements View.OnClickListener {
	private final int accountType;
	private final Context context;
	private final CustomAlertDialog dialog;

	AccountSetupClickListener(int accountType, Context context,
			CustomAlertDialog dialog) {
		this.accountType = accountType;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Types are compared with the SocialAccounts constants. A type that matches none of them
		// starts nothing, but the dialog is still dismissed below.
		if (this.accountType == SocialAccounts.EMAIL) {
			AddEmailAccountActivity.start(this.context);
		} else if (this.accountType == SocialAccounts.FACEBOOK) {
			FacebookAuthActivity.start(this.context);
		} else if (this.accountType == SocialAccounts.TWITTER) {
			TwitterOauthActivity.start(this.context);
		}
		this.dialog.dismiss();
	}
}
