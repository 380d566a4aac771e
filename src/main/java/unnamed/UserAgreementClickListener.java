/*
 * Opens UserAgreementActivity from the home activity with an explicit intent carrying no extras;
 * like the other home-screen listeners, it awaits no result and logs nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class UserAgreementClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public UserAgreementClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}
