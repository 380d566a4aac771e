package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class PasswordClickListener implements View.OnClickListener {
    final AppHomeActivity activity;

    public PasswordClickListener(AppHomeActivity activity){
        this.activity = activity;
    }

    /**
     * Swallows clicks: nothing happens, and the activity is never used.
     */
    @Override
    public void onClick(View v) {
    }
}
