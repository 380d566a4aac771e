/*
 * Click handler that finishes the Facebook gesture app activity without setting any result.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FbGuestureAppActivity;

public class FbGuestureBackListener implements View.OnClickListener {
    final FbGuestureAppActivity activity;

    public FbGuestureBackListener( final FbGuestureAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
