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
        // Guide dismissal, panel hiding and the interval update run in this order.
        // GuideOkClickListener repeats them and also opens system settings.
        LockScreenOneViewActivity.getMessageManager(activity).dismissGuide();
        LockScreenOneViewActivity.getGuidePanel(activity).setVisibility(View.GONE);
        activity.setMessagePanelShown(false, true);
        PreferenceHelper.consumeInterval("guide.show_notification",
                "guide.show_notification_times");
    }
}
