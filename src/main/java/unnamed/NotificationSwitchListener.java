/*
 * Reacts to the notification switch on the settings screen by storing the new state in the
 * NotificationCache singleton.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingActivity activity;

    public NotificationSwitchListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NotificationCache.getInstance().setEnabled(isChecked);
        // The same state is also passed on as the string "1" for on and "0" for off.
        MainApplication.getInstance().getAuthorityAction().setNotfi_switch(isChecked ? "1" : "0");
    }
}
