/*
 * Receives time-tick and close-system-dialogs broadcasts for the lock screen activity. Instead of
 * doing the work in onReceive, it posts the matching runnable onto the activity's UI handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class ScreenEventReceiver extends BroadcastReceiver {
    final LockScreenOneViewActivity activity;

    public ScreenEventReceiver(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The two checks are independent ifs; an intent carries one action, so at most one branch
        // runs.
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            LockScreenOneViewActivity.getUiHandler(this.activity).post(new TimeTickRunnable(this));
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {

            // Only a non-null "homekey" reason triggers the finish; other reasons and a missing
            // extra are ignored.
            String reason = intent.getStringExtra("reason");
            if (reason != null && reason.equals("homekey")) {
                LockScreenOneViewActivity.getUiHandler(this.activity).post(new HomeKeyFinishRunnable(this));
            }
        }
    }
}
