/*
 * Click handler that finishes the Facebook activity, closing the screen without setting a result.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FacebookActivity;

public class FacebookBackListener implements View.OnClickListener {
    final FacebookActivity activity;

    public FacebookBackListener( final FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
