/*
 * Drives a wave across a row of views. On each frame, every view gets an alpha and a scale based
 * on how close the animated value is to that view's position, which is spacing times its index.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class WaveScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenOneViewActivity activity;
    private final float spacing;
    private final View[] views;

    public WaveScaleUpdateListener(LockScreenOneViewActivity activity, View[] views, float spacing) {
        this.activity = activity;
        this.views = views;
        this.spacing = spacing;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        for (int i = 0; i < views.length; i++) {
            // While the value is past the last view's position, view 0 is skipped and keeps its
            // previous alpha and scale.
            if (animatedValue > (views.length - 1) * spacing && (i == 0)) {
                continue;
            }
            View view = views[i];
            // Distance wraps around a unit loop. For example, with spacing 0.25, value 0.5 and
            // view 1, distance is min(0.25, 0.75) = 0.25, so alpha is 0.75 squared = 0.5625 and
            // scale is 1.3 - 0.25 = 1.05.
            float distance = Math.min(Math.abs(animatedValue - spacing * i), 1 - Math.abs(animatedValue - spacing * i));
            float alpha = (float) Math.pow(1 - distance, 2);
            ViewHelper.setAlpha(view, alpha);
            float scale = 0.5f - distance + 0.8f;
            ViewHelper.setScaleX(view, scale);
            ViewHelper.setScaleY(view, scale);
        }
    }
}
