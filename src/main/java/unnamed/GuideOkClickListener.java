package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class GuideOkClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public GuideOkClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Same steps as GuideCancelClickListener. The guide is hidden before system notification
     * settings open, and the interval is consumed after the launch.
     */
    @Override
    public void onClick(View v) {
        LockScreenOneViewActivity.getMessageManager(activity).resume();
        LockScreenOneViewActivity.getGuidePanel(activity).setVisibility(View.GONE);
        activity.setMessagePanelShown(false, true);
        NotificationSettingActivity.openSystemNotificationSettings(activity);
        PreferenceHelper.consumeInterval("guide.show_notification",
                "guide.show_notification_times");
    }
}
