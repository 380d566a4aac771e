package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Toggles the time panels.
 */
public class WeatherClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public WeatherClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A collapsed state brings them in; any other state sends them out.
        if (LockScreenOneViewActivity.isCollapsed(activity)) {
            LockScreenOneViewActivity.triggerTimePanelsIn(activity);
        } else {
            LockScreenOneViewActivity.triggerTimePanelsOut(activity);
        }
    }
}
