/*
 * Click handler that finishes the Facebook gesture app activity; it behaves the same as
 * FbGuestureBackListener.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FbGuestureAppActivity;

public class FbGuestureCloseListener implements View.OnClickListener {
    final FbGuestureAppActivity activity;

    public FbGuestureCloseListener( final FbGuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
