package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class NoOpClickListener implements View.OnClickListener {
    final AppHomeActivity activity;

    public NoOpClickListener(AppHomeActivity activity){
        this.activity = activity;
    }

    /**
     * Swallows clicks: nothing happens, and the activity is never used.
     */
    @Override
    public void onClick(View v) {
    }
}
