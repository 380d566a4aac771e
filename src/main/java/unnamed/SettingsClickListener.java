/*
 * Settings button that hands its activity to NotificationSettingActivity.openSettings.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class SettingsClickListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    public SettingsClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.openSettings((Activity) activity);
    }
}
