package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

/**
 * Posted by the wallpaper screen after the wallpaper changed: fades its background over to the
 * newly selected wallpaper.
 */
public class RefreshRunnable implements Runnable {

    final WallPaperConfigActivity activity;

    public RefreshRunnable(WallPaperConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallPaperConfigActivity.refreshBackground(activity);
    }
}
