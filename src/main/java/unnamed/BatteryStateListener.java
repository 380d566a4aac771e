/*
 * Feeds battery events into the lock screen activity: each of the four callbacks writes the
 * charging flag and level straight into the activity's fields, logs the level, then asks the
 * activity to redraw its status bar.
 */
package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class BatteryStateListener implements BatteryListener {
    final LockScreenOneViewActivity activity;

    public BatteryStateListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDischarging(int level) {
        // Both fields are written before updateStatusBar, so the redraw sees the new state.
        activity.batteryCharging = false;
        activity.batteryLevel = level;
        Log.d("LockScreenOneViewActivity", "BatteryLevel:" + activity.batteryLevel);
        activity.updateStatusBar();
    }

    @Override
    public void onPowerDisconnected(int level) {
        activity.batteryCharging = false;
        activity.batteryLevel = level;
        Log.d("LockScreenOneViewActivity", "BatteryLevel:" + activity.batteryLevel);
        activity.updateStatusBar();
    }

    @Override
    public void onPowerConnected(int level) {
        activity.batteryCharging = true;
        activity.batteryLevel = level;
        Log.d("LockScreenOneViewActivity", "BatteryLevel:" + activity.batteryLevel);
        activity.updateStatusBar();
    }

    @Override
    public void onChargeLevelChanged(int level) {
        // A level change is reported as charging, the same as onPowerConnected.
        activity.batteryCharging = true;
        activity.batteryLevel = level;
        Log.d("LockScreenOneViewActivity", "BatteryLevel:" + activity.batteryLevel);
        activity.updateStatusBar();
    }
}
