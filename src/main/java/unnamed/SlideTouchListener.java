/*
 * Touch handler for the lock screen's slide-up gesture that opens settings: a press lifts the root
 * view by the edge margin and paints the mask color on its parent, moves past the touch slop drag
 * the root upward, and release chooses between leaving and springing back. Gesture state lives in
 * the fields across calls, starting fresh at each DOWN. Listener classes finish each animation by
 * restoring the parent's transparent background.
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

public class SlideTouchListener implements View.OnTouchListener {
    final LockScreenOneViewActivity activity;
    int currentY;
    int downY;
    boolean isDragging = false;
    int previousY;
    ValueAnimator translationAnimator;

    public SlideTouchListener(LockScreenOneViewActivity activity) {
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
        // Both colors are read on every event; DOWN uses the mask color and the other branches
        // hand the transparent one to their end listeners.
        int originalBackground = activity.getResources().getColor(R.color.lockscreen_bg_mask_color);
        int transparentColor = activity.getResources().getColor(R.color.transparent);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) y;
                previousY = downY;
                currentY = downY;
                isDragging = false;

                translationAnimator = ObjectAnimator.ofFloat(root, "translationY", new float[]{0.0f, -activity.edgeMarginPx});
                translationAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
                translationAnimator.setDuration(150);

                translationAnimator.start();

                parent.setBackgroundColor(originalBackground);
                break;
            case MotionEvent.ACTION_UP:
                if (translationAnimator != null)
                    translationAnimator.cancel();
                // A quick upward swipe on release triggers the action
                if (currentY - previousY < -activity.minFlingVelocity / 10) {
                    // Settings are opened before the slide-off starts; the root then travels its
                    // own measured height upward in 300 ms and SlideUpEndListener puts it back at
                    // 0.
                    activity.openSettingsAndFinish();
                    ViewPropertyAnimator.animate(root).translationY((float) (-root.getMeasuredHeight())).setDuration(300)
                            .setListener(new SlideUpEndListener(this, root, parent, transparentColor));
                } else {
                    // Slow release: the root returns to 0 in 200 ms. For example, minFlingVelocity
                    // 800 gives a threshold of -80, so a last step of -50 px ends here.
                    ViewPropertyAnimator.animate(root).translationY((float) 0).setDuration(200)
                            .setListener(new SlideSnapBackListener(this, parent, transparentColor));
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = (int) y - downY;
                if (!isDragging && Math.abs(deltaY) > activity.touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    ViewHelper.setTranslationY(root, Math.min(0.0f, deltaY + (-activity.edgeMarginPx)));
                }
                // Shifting the last two positions keeps currentY minus previousY equal to the
                // final MOVE step.
                previousY = currentY;
                currentY = (int) y;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel jumps the root to 0 at once; the animation to 0 that follows moves
                // nothing visible, but its end listener clears the parent's background.
                ViewHelper.setTranslationY(root, (float) 0);
                ViewPropertyAnimator.animate(root).translationY((float) 0).setDuration(200)
                        .setListener(new SlideTouchCancelListener(this, parent, transparentColor));
                isDragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
