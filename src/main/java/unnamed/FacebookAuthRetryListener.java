/*
 * Retry button for the Facebook auth screen. With a network connection it shows the progress bar
 * and web container, hides the error layout and calls startAuth. Without one it keeps the error
 * layout up, hides the web container and shows a network-problem toast.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

public class FacebookAuthRetryListener implements View.OnClickListener {
    final FacebookAuthActivity activity;

    public FacebookAuthRetryListener( final FacebookAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (AndroidUtils2.hasNetworkConnection(activity)) {
            activity.getProgressBar().setVisibility(View.VISIBLE);
            activity.getErrorLayout().setVisibility(View.GONE);
            activity.getWebContainer().setVisibility(View.VISIBLE);
            activity.startAuth();
            return;
        }
        activity.getErrorLayout().setVisibility(View.VISIBLE);
        activity.getWebContainer().setVisibility(View.GONE);
        AndroidUtils2.showToast(activity, R.string.network_problem);
    }
}
