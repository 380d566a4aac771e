package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class NotificationClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public NotificationClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggles the notification setting.
        AccountEntryHelper.toggleNotificationSetting(activity);
    }
}
