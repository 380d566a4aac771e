/*
 * Toggles the torch from the lock screen: a click logs an event, flips the torch button's selected
 * state, then has the activity sync the torch and redraw the button.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class TorchClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public TorchClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "torch", null);
        boolean selected = LockScreenOneViewActivity.getTorchButton(activity).isSelected();
        LockScreenOneViewActivity.getTorchButton(activity).setSelected(!selected);
        activity.syncTorch();
        activity.refreshTorchButton();

    }
}
