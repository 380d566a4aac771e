package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class TouchReleaseListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public TouchReleaseListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // finish runs first. If any later step throws, the remaining ones are skipped and the
        // error is only printed.
        try {
            activity.finish();
            LockScreenOneViewActivity.getMessageManager(activity).stop();
            LockScreenOneViewActivity.getLockerState(activity).unlock();
            ErrorReporter.trackEvent("lock_feed", "lock_screen", "unlock_normal", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try, so this runs even when the unlock steps fail. App home opens only when
        // markOnce returns true.
        if (PreferenceHelper.markOnce("guide.show_app_home")) {
            activity.openAppHome();
        }
        Log.i("LockScreenOneViewActivity", "finish");
    }
}
