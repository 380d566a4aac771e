/*
 * Re-reads the Wi-Fi signal level after a delay, stores it on the activity of the receiver that
 * posted it, and redraws the status bar.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

class WifiLevelRunnable implements Runnable {
    private final Context context;

    final WifiStateReceiver owner;

    WifiLevelRunnable(WifiStateReceiver owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.activity.wifiLevel = AndroidUtils.getWifiSignalLevel(context);
        Log.d("LockScreenOneViewActivity", "WifiLevel:" + owner.activity.wifiLevel);
        owner.activity.updateStatusBar();
    }
};
