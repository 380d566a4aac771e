package unnamed;

import android.view.animation.Interpolator;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class EntranceInterpolator implements Interpolator {
    final LockScreenOneViewActivity activity;

    private final Interpolator first;
    private final Interpolator second;

    public EntranceInterpolator(LockScreenOneViewActivity activity, Interpolator first, Interpolator second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    /**
     * Applies second, then first, as first(second(t)). Swapping the constructor arguments changes
     * the curve.
     */
    @Override
    public float getInterpolation(float input) {
        return first.getInterpolation(second.getInterpolation(input));
    }
}
