package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Every click sends the time panels out, whatever their current state.
 */
public class DismissClickListener2 implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public DismissClickListener2(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockScreenOneViewActivity.triggerTimePanelsOut(activity);
    }
}
