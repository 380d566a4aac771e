/*
 * Starts the row flash run by GuideStepFragment.flashBackground: when the first 100 ms animator
 * ends, the target row's background switches to the gray drawable.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FirstGrayFlashListener extends AnimatorListenerAdapter {
    final GuideStepFragment fragment;
    private final View targetView;

    FirstGrayFlashListener(GuideStepFragment fragment, View preView) {
        this.fragment = fragment;
        targetView = preView;

    }

    /**
     * Only the end event matters; the animator's values are never read, so it acts purely as a
     * timer.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setBackgroundResource(R.drawable.round_corner_regtangle_0_gray);

    }
}
