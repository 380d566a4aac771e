/*
 * Cancel button that finishes the Gmail permission screen with result code -1, which is the value
 * of Activity.RESULT_OK.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EnableGmailPermissionActivity;

public class GmailPermissionCancelListener implements View.OnClickListener {
    final EnableGmailPermissionActivity activity;

    public GmailPermissionCancelListener( final EnableGmailPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.setResult(-1);
        activity.finish();
    }
}
