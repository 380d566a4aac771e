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
        // Hands off to WallPaperConfigActivity's static helper, with the home activity as context.
        WallPaperConfigActivity.getContext(activity);
    }
}
