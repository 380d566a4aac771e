/*
 * Runs on the UI handler after the home key closes system dialogs. It stops the activity's message
 * manager, finishes the activity and then logs the finish.
 */
package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

class HomeKeyFinishRunnable implements Runnable {
    final ScreenEventReceiver receiver;

    HomeKeyFinishRunnable(ScreenEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LockScreenOneViewActivity.getMessageManager(this.receiver.activity).stop();
        this.receiver.activity.finish();
        Log.i("LockScreenOneViewActivity", "finish homekey");
    }
}
