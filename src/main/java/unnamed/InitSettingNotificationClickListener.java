/*
 * Opens the notification settings from the initial settings screen by passing the activity to
 * NotificationSettingActivity.openSettings, the same call OpenNotificationClickListener makes from
 * the guide fragment.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class InitSettingNotificationClickListener implements View.OnClickListener {
    final InitSettingActivity activity;

    public InitSettingNotificationClickListener(InitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.openSettings(this.activity);
    }
}
