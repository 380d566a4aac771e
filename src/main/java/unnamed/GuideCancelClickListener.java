package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class GuideCancelClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public GuideCancelClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Message updates resume (the guide paused them), then the panel is hidden and the interval
        // is updated.
        // GuideOkClickListener repeats them and also opens system settings.
        LockScreenOneViewActivity.getMessageManager(activity).resume();
        LockScreenOneViewActivity.getGuidePanel(activity).setVisibility(View.GONE);
        activity.setMessagePanelShown(false, true);
        PreferenceHelper.consumeInterval("guide.show_notification",
                "guide.show_notification_times");
    }
}
