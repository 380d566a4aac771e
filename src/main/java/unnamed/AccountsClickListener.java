package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class AccountsClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public AccountsClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the account list.
        AccountEntryHelper.openAccountList(activity);
    }
}
