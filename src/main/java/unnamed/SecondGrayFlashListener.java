/*
 * Third step of flashBackground's sequence: when the third 100 ms animator ends, the row turns
 * gray again, which starts the second flash.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SecondGrayFlashListener extends AnimatorListenerAdapter {
    final GuideStepFragment fragment;
    private final View targetView;

    SecondGrayFlashListener(GuideStepFragment fragment, View preView) {
        this.fragment = fragment;
        targetView = preView;

    }

    /**
     * The animator's values are unused; only the moment it ends matters.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setBackgroundResource(R.drawable.round_corner_regtangle_0_gray);
    }
}
