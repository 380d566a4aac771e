/*
 * At the end of a fade-in, sets the blurred wallpaper's alpha to exactly 1, whatever the last
 * frame left, and then has the activity refresh its status bar.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class ShowAlphaEndListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public ShowAlphaEndListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setAlpha(LockScreenOneViewActivity.getBlurWallpaper(activity),1);
        activity.updateStatusBar();
    }
}
