/*
 * At the end of a fade-out, sets the blurred wallpaper's alpha to exactly 0 and then asks the
 * activity to refresh its status bar.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class HideAlphaEndListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public HideAlphaEndListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the blur view is reset here; the mask keeps whatever alpha the last frame left.
        ViewHelper.setAlpha(LockScreenOneViewActivity.getBlurWallpaper(activity),0);
        activity.updateStatusBar();
    }
}
