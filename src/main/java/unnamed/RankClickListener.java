package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/**
 * Rank item of the settings home: opens the app's store listing, where the user can rate it.
 */
public class RankClickListener implements View.OnClickListener {
    final AppHomeActivity activity;

    public RankClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AndroidUtils.openPlayStoreListing(activity);
    }
}
