/*
 * Click handler that finishes the gesture app activity and sets no result on the way out.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

public class GuestureAppBackListener implements View.OnClickListener {
    final GuestureAppActivity activity;

    public GuestureAppBackListener( final GuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
