/*
 * Animator listener that keeps a second animator in step with the one it is attached to: whenever
 * the watched animation starts or repeats, the second animator is cancelled and restarted after
 * three quarters of the shared timing's duration. Cancel and end only pass through to the adapter.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimationRestartListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;
    private final ValueAnimator animator;
    private final AnimationTiming animationTiming;

    public AnimationRestartListener(LockScreenOneViewActivity activity, ValueAnimator valueAnimator, AnimationTiming animationTiming2) {
        this.activity = activity;
        this.animator = valueAnimator;
        this.animationTiming = animationTiming2;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        this.animator.cancel();
        // Cancelling first makes the second animator restart from its beginning instead of
        // continuing; a duration of 800 ms gives a delay of 800*3/4 = 600 ms, computed in long
        // arithmetic.
        this.animator.setStartDelay(this.animationTiming.getDuration() * 3L / 4L);
        this.animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.animator.cancel();
        this.animator.setStartDelay(this.animationTiming.getDuration() * 3L / 4L);
        this.animator.start();
    }
}
