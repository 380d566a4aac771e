/*
 * Fades the activity's blurred wallpaper and its mask together, using each frame's animated float
 * as the alpha of both views so the two always match.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenOneViewActivity activity;

    public AlphaUpdateListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator was built with float values, such as with ofFloat.
        float alpha = (Float) animation.getAnimatedValue();
        ViewHelper.setAlpha(LockScreenOneViewActivity.getBlurWallpaper(activity), alpha);
        ViewHelper.setAlpha(LockScreenOneViewActivity.getWallpaperMask(activity), alpha);
    }
}
