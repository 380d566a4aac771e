/*
 * Last step of flashBackground's sequence: when the fourth animator ends, the row goes back to
 * white, so the flash always finishes on the white background.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SecondWhiteFlashListener extends AnimatorListenerAdapter {
    final GuideStepFragment fragment;
    private final View targetView;

    SecondWhiteFlashListener(GuideStepFragment fragment, View preView) {
        this.fragment = fragment;
        targetView = preView;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setBackgroundResource(R.drawable.round_corner_regtangle_0_white);
    }
}
