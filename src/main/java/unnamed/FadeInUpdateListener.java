package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenOneViewActivity activity;

    public FadeInUpdateListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, or the cast throws. The blur layer and its mask
        // always get the same alpha, so they fade together.
        float val = (float) animation.getAnimatedValue();
        ViewHelper.setAlpha(LockScreenOneViewActivity.getBlurWallpaper(activity), val);
        ViewHelper.setAlpha(LockScreenOneViewActivity.getWallpaperMask(activity), val);
    }
}
