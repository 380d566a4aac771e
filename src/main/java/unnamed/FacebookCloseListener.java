/*
 * Click handler that finishes the Facebook activity; it does the same as FacebookBackListener, so
 * both buttons close the screen the same way.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FacebookActivity;

public class FacebookCloseListener implements View.OnClickListener {
    final FacebookActivity activity;

    public FacebookCloseListener( final FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
