package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ClearDataClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public ClearDataClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggles the notification setting; no data is cleared here.
        AccountEntryHelper.toggleNotificationSetting(activity);
    }
}
