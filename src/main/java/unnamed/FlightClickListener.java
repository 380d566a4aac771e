package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class FlightClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public FlightClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "flight", null);
        // On this path airplane mode is not changed directly. API 17 exactly opens the general
        // settings screen, and other versions open wireless settings.
        if (AndroidUtils.isJellyBeanOrLater()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1){
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
            }else {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivity(intent);
            }

            // The sliding panel collapses only on the settings path.
            LockScreenOneViewActivity.getSlidingPanel(activity).collapse();
        } else {
            boolean isAirplaneModeOn = AndroidUtils.isAirplaneModeOn(activity);
            AndroidUtils.setAirplaneMode(activity, !isAirplaneModeOn);
        }
        // Runs on both paths, including right after launching settings.
        activity.refreshAllToolButtons();
    }
}
