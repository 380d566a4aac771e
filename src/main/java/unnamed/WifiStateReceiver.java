/*
 * Listens for Wi-Fi state broadcasts and updates the lock screen activity's Wi-Fi level, status
 * bar and Wi-Fi button. Each state change is read at once, and when Wi-Fi has just been enabled a
 * second read is also posted two seconds later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class WifiStateReceiver extends BroadcastReceiver {
    final LockScreenOneViewActivity activity;

    public WifiStateReceiver(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    LockScreenOneViewActivity.getUiHandler(activity).postDelayed(
                            new WifiLevelRunnable(this, context), 2000);
                    break;
            }
            activity.wifiLevel = AndroidUtils.getWifiSignalLevel(context);
            Log.d("LockScreenOneViewActivity", "WifiLevel:" + activity.wifiLevel);
            activity.updateStatusBar();
            activity.refreshWifiButton();

        }
    }

}
