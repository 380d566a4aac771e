/*
 * OK button that finishes the Gmail permission screen with Activity.RESULT_OK, which the starting
 * activity receives in onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.EnableGmailPermissionActivity;

public class GmailPermissionOkListener implements View.OnClickListener {
    final EnableGmailPermissionActivity activity;

    public GmailPermissionOkListener( final EnableGmailPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
