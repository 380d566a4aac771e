package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class SettingClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public SettingClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click only delegates to openSettingsAndFinish on the activity.
        activity.openSettingsAndFinish();
    }
}
