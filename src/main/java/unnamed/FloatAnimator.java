/*
 * Animation is driven by polling: start records the clock and the endpoints, and the caller
 * invokes update on each frame, then reads getValue.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 将一个浮点值在系统短动画时长内从起始值插值到目标值。
 */
public class FloatAnimator {
    public FloatAnimator(Context context) {
        duration = context.getResources().getInteger(
                android.R.integer.config_shortAnimTime);
    }

    private long startTime;

    private float start;

    private float target;

    private boolean finished = false;

    private float currentValue;

    private Interpolator interpolator = new DecelerateInterpolator();

    private int duration;

    public float getValue() {
        return currentValue;
    }

    public void start(float start, float target) {
        startTime = SystemClock.elapsedRealtime();
        this.start = start;
        this.target = target;
        finished = false;
        currentValue = 1f;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean update() {
        if (!finished) {
            long time = SystemClock.elapsedRealtime() - startTime;
            // Once the duration has passed, the value snaps to target and update returns false,
            // telling the caller to stop polling.
            if (time >= duration) {
                finished = true;
                currentValue = target;
                return false;
            }

            // For example, 50 ms into a 200 ms animation gives 0.25, which the decelerating curve
            // maps to 0.4375 before scaling the span from start to target.
            float normalized = time * 1f / duration;

            currentValue = start
                    + interpolator.getInterpolation(normalized)
                    * (target - start);
            return true;
        }
        return false;
    }


}
