/*
 * Touch handler for the lock screen's camera gesture: a press lifts the root view by the edge
 * margin and paints the mask color on its parent, a drag moves the root up with the finger, and a
 * release either slides the root off the top or springs it back. The fields hold gesture state
 * between events and are reset at each DOWN. End listeners restore the root's position and the
 * parent's transparent background.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class CameraSlideTouchListener implements View.OnTouchListener {

    final LockScreenOneViewActivity activity;
    /**
     * Raw Y of the latest MOVE and of the one before it; on release their difference measures the
     * speed of the last step.
     */
    int currentY;
    int downY;
    boolean isDragging;
    int previousY;
    ValueAnimator translationAnimator;

    public CameraSlideTouchListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
        isDragging = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        float y = event.getRawY();
        int deltaY;
        View root = LockScreenOneViewActivity.getRootView(activity);
        ViewGroup parent = (ViewGroup) root.getParent();
        int originalBackground = activity.getResources().getColor(R.color.lockscreen_bg_mask_color);
        int transparentColor = activity.getResources().getColor(R.color.transparent);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) y;
                previousY = downY;
                currentY = downY;
                isDragging = false;
                // Press feedback: the root rises from 0 to minus the edge margin in 150 ms,
                // decelerating, and the animator is kept so a release can cancel it.
                translationAnimator = ObjectAnimator.ofFloat(root, "translationY", new float[]{0.0f, -activity.edgeMarginPx});
                translationAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
                translationAnimator.setDuration(150);

                translationAnimator.start();

                parent.setBackgroundColor(originalBackground);
                break;
            case MotionEvent.ACTION_UP:
                if (translationAnimator != null)
                    translationAnimator.cancel();
                // A quick upward swipe on release opens the camera
                if (currentY - previousY < -activity.minFlingVelocity / 10) {
                    // Example: minFlingVelocity 500 gives a threshold of -50, so a final step of
                    // -60 px takes this branch and -30 px snaps back; a tap with no MOVE gives 0.
                    activity.resetToolsState();
                    ErrorReporter.logEvent("lock_feed", "click_lockscreen_btn", "camera_slide_up", null);
                    ViewPropertyAnimator.animate(root).translationY((float) (-root.getMeasuredHeight())).setDuration(300)
                            .setListener(new CameraSlideUpEndListener(this, root, parent, transparentColor));
                } else {
                    ViewPropertyAnimator.animate(root).translationY((float) 0).setDuration(200)
                            .setListener(new SnapBackListener(this, parent, transparentColor));
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY counts from the press point; the offset adds the edge margin and is
                // clamped at 0 so the root never goes below rest. With margin 20, deltaY -100
                // gives -120 and deltaY +30 gives 0.
                deltaY = (int) y - downY;
                if (!isDragging && Math.abs(deltaY) > activity.touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    ViewHelper.setTranslationY(root, Math.min(0.0f, deltaY + (-activity.edgeMarginPx)));
                }
                previousY = currentY;
                currentY = (int) y;
                break;
            case MotionEvent.ACTION_CANCEL:
                ViewHelper.setTranslationY(root, (float) 0);
                ViewPropertyAnimator.animate(root).translationY((float) 0).setDuration(200)
                        .setListener(new TouchCancelListener(this, parent, transparentColor));
                isDragging = false;
                break;
        }
        return true;
    }
}
