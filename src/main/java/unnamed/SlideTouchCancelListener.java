/*
 * Runs at the end of the animation SlideTouchListener starts on a cancelled touch, then restores
 * the parent to the stored background color, removing the mask color painted on press.
 */
package unnamed;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SlideTouchCancelListener extends AnimatorListenerAdapter {
    final SlideTouchListener touchListener;
    private final int backgroundColor;
    private final ViewGroup parent;

    SlideTouchCancelListener(SlideTouchListener slideTouchListener, ViewGroup viewGroup, int i) {
        this.touchListener = slideTouchListener;
        this.parent = viewGroup;
        this.backgroundColor = i;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.parent.setBackgroundColor(this.backgroundColor);
    }
}
