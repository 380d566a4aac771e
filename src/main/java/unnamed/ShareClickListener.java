/*
 * Share entry on the home screen; it hands the home activity to AndroidUtils.openPlayStoreListing
 * and does nothing else.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ShareClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public ShareClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AndroidUtils.openPlayStoreListing(activity);
    }
}
