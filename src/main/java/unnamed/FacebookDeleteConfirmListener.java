/*
 * Confirm handler for the delete-account dialog. It removes the stored email and long_access_token
 * from the activity's preferences and records a trackEvent entry. It then finishes the account
 * info activity with result code 1 and dismisses the dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

class FacebookDeleteConfirmListener implements View.OnClickListener {
    private final CustomAlertDialog alertDialog;
    final FacebookDeleteAccountListener owner;

    FacebookDeleteConfirmListener(FacebookDeleteAccountListener facebookDeleteAccountListener, CustomAlertDialog customAlertDialog) {
        owner = facebookDeleteAccountListener;
        alertDialog = customAlertDialog;
    }

    @Override
    public void onClick(View arg0) {
        try {
            SharedPreferences.Editor editor = owner.activity.getPrefs().edit();
            ErrorReporter.trackEvent("settings_account", "click_delete_facebook_account", null, null);
            editor.remove("email");
            editor.remove("long_access_token");
            editor.commit();
            owner.activity.setResult(1);
            owner.activity.finish();
        } catch (Exception e) {
        }
        // The dismiss call sits outside the try, so it runs even when the preference edit or
        // finish throws.
        alertDialog.dismiss();
    }
}
