/*
 * Second step of flashBackground's sequence: when the second 100 ms animator ends, the row returns
 * to the white background, ending the first flash.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FirstWhiteFlashListener extends AnimatorListenerAdapter {
    final GuideStepFragment fragment;
    private final View targetView;

    FirstWhiteFlashListener(GuideStepFragment fragment, View preView) {
        this.fragment = fragment;
        targetView = preView;

    }

    /**
     * The animator serves only as a timer; its animated values are never read.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setBackgroundResource(R.drawable.round_corner_regtangle_0_white);
    }
}
