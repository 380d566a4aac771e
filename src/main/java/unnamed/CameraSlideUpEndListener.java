/*
 * Runs when the camera slide-up animation ends: puts the view back at translation 0 and gives the
 * parent the stored background color.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class CameraSlideUpEndListener extends AnimatorListenerAdapter {
    final CameraSlideTouchListener touchListener;
    private final int backgroundColor;
    private final ViewGroup parent;
    private final View targetView;

    CameraSlideUpEndListener(CameraSlideTouchListener cameraSlideTouchListener, View view, ViewGroup viewGroup, int i) {
        this.touchListener = cameraSlideTouchListener;
        this.targetView = view;
        this.parent = viewGroup;
        this.backgroundColor = i;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without this reset the root would stay offset upward by its full measured height after
        // the gesture.
        ViewHelper.setTranslationY(this.targetView, 0);
        this.parent.setBackgroundColor(this.backgroundColor);
    }
}
