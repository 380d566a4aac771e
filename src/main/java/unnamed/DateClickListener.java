package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Every click sends the time panels out, whatever their current state.
 */
public class DateClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public DateClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockScreenOneViewActivity.triggerTimePanelsOut(activity);
    }
}
