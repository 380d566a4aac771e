/*
 * Click handler that finishes the gesture app activity; it does the same as
 * GuestureAppBackListener.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

public class GuestureAppCloseListener implements View.OnClickListener {
    final GuestureAppActivity activity;

    public GuestureAppCloseListener( final GuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
