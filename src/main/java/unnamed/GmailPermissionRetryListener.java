/*
 * Retry button for the Gmail permission screen. With a network connection it shows the progress
 * bar and WebView layout, hides the error layout and reloads the permission page. Without one it
 * keeps the error layout, hides the WebView layout and shows a network-problem toast.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.EnableGmailPermissionActivity;

public class GmailPermissionRetryListener implements View.OnClickListener {
    final EnableGmailPermissionActivity activity;

    public GmailPermissionRetryListener( final EnableGmailPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (AndroidUtils2.hasNetworkConnection(activity)) {
            activity.getProgressBar().setVisibility(View.VISIBLE);
            activity.getErrorLayout().setVisibility(View.GONE);
            activity.getWvLayout().setVisibility(View.VISIBLE);
            activity.loadPermissionPage();
            return;
        }
        activity.getErrorLayout().setVisibility(View.VISIBLE);
        activity.getWvLayout().setVisibility(View.GONE);
        AndroidUtils2.showToast(activity, R.string.network_problem);
    }
}
