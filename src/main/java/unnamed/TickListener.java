package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class TickListener implements MotionCallback {
    final LockScreenOneViewActivity activity;

    public TickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes each scroll value to both wallpaper layers with the same arguments, so they track the
     * same page position.
     */
    @Override
    public void onValue(float value, int pagePos) {
        LockScreenOneViewActivity.getWallpaperView(activity).fling(value, pagePos);
        LockScreenOneViewActivity.getBlurWallpaper(activity).fling(value, pagePos);
    }
}
