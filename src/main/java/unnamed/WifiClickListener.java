package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class WifiClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public WifiClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flips the current Wi-Fi state. Any exception, including one from a null WifiManager, is
        // printed and swallowed, and the tool buttons are then not refreshed.
        try {
            ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "wifi", null);
            WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            wm.setWifiEnabled(!wm.isWifiEnabled());
            activity.refreshAllToolButtons();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
