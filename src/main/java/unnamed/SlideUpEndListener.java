/*
 * Finishes the settings slide-up: once the root has slid off the top, its translation is set back
 * to 0 and the parent gets the stored background color, so no offset or mask color remains.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class SlideUpEndListener extends AnimatorListenerAdapter {
    final SlideTouchListener touchListener;
    private final int backgroundColor;
    private final ViewGroup parent;
    private final View targetView;

    SlideUpEndListener(SlideTouchListener slideTouchListener, View view, ViewGroup viewGroup, int i) {
        this.touchListener = slideTouchListener;
        this.targetView = view;
        this.parent = viewGroup;
        this.backgroundColor = i;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setTranslationY(this.targetView, 0);
        this.parent.setBackgroundColor(this.backgroundColor);
    }
}
