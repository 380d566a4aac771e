/*
 * Home-screen click listener whose only job is to call WallPaperConfigActivity.start with the home
 * activity; how that screen is launched is left to that static method.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

public class WallPaperConfigClickListener implements View.OnClickListener {
    final AppHomeActivity activity;
    
    public WallPaperConfigClickListener(AppHomeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Opens the wallpaper screen above the home activity.
        WallPaperConfigActivity.start(activity);
    }
}
