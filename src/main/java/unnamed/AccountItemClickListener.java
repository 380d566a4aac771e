package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AccountListActivity;

/**
 * One row of the account list (type is SocialAccounts.EMAIL, FACEBOOK or TWITTER): opens the
 * account's screen, or its sign-in when there is no account of that type yet.
 */
public class AccountItemClickListener implements View.OnClickListener {
    final AccountListActivity activity;
    private final int accountType;

    public AccountItemClickListener(final AccountListActivity activity, final int accountType) {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onClick(View v) {
        activity.openAccount(accountType);
    }
}
