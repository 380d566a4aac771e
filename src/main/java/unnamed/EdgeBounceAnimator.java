package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.rendalia.lockscreen.wallpaper.ResizedView;

/**
 * The bounce of ResizedView's picture back inside its bounds: moves an X offset from start to end
 * over the platform's medium animation time, slowing down at the end. The view reads it while
 * isRunning(); the last true answer already carries the end value.
 */
public class EdgeBounceAnimator {

    final ResizedView view;

    private final int duration;

    private final Interpolator interpolator = new DecelerateInterpolator();

    private long startTime;

    private float start;

    private float end;

    private float offset;

    private boolean running;

    public EdgeBounceAnimator(ResizedView view, Context context) {
        this.view = view;
        duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void reset() {
        running = false;
        offset = 0;
    }

    public void start(float start, float end) {
        this.start = start;
        this.end = end;
        offset = start;
        startTime = SystemClock.uptimeMillis();
        running = true;
    }

    /** Advances the offset to the current time; true while there is a value to apply. */
    public boolean isRunning() {
        if (!running) {
            return false;
        }
        long time = SystemClock.uptimeMillis() - startTime;
        if (time >= duration) {
            offset = end;
            running = false;
        } else {
            offset = start + interpolator.getInterpolation(time * 1f / duration) * (end - start);
        }
        return true;
    }

    public float getOffset() {
        return offset;
    }
}
