/*
 * Opens the Facebook auth screen for a result from the account info activity, with the extra
 * whetherChange set to true, after recording a trackEvent entry. Any exception during this is
 * swallowed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.FacebookAccountInfoActivity;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

public class FacebookChangeAccountListener implements View.OnClickListener {
    final FacebookAccountInfoActivity activity;

    public FacebookChangeAccountListener( final FacebookAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        try {
            ErrorReporter.trackEvent("settings_account", "change_facebook_account", null, null);
            Intent intent = new Intent(activity, FacebookAuthActivity.class);
            intent.putExtra("whetherChange", true);
            // The reply reaches the account info activity's onActivityResult under
            // REQUEST_FACEBOOK_AUTH.
            activity.startActivityForResult(intent, AppConstants.REQUEST_FACEBOOK_AUTH);
        } catch (Exception e) {
        }
    }
}
