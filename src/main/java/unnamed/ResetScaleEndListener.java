/*
 * When the wave animation ends, returns every view to scale 1 on both axes and sets each view's
 * alpha to the spacing value given to the constructor.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class ResetScaleEndListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;
    private final float spacing;
    private final View[] views;

    public ResetScaleEndListener(LockScreenOneViewActivity activity, View[] views, float spacing) {
        this.activity = activity;
        this.views = views;
        this.spacing = spacing;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            // For example, with a spacing of 0.25, every view ends at alpha 0.25 and full size.
            ViewHelper.setAlpha(v, spacing);
            ViewHelper.setScaleX(v, 1);
            ViewHelper.setScaleY(v, 1);
        }
    }
}
