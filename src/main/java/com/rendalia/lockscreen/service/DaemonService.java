package com.rendalia.lockscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import unnamed.ErrorReporter;

/**
 * Long-running service started by MainApplication. Screen on/off broadcasts reach only receivers
 * registered at run time, so this service holds the one that puts the lock screen up: when the
 * screen turns off and no call is ringing or going on, LockScreenOneViewActivity is started, so it
 * is what shows when the screen turns on again.
 */
public class DaemonService extends Service {

    private static final String TAG = "DaemonService";

    private final BroadcastReceiver screenOffReceiver = new ScreenOffLockReceiver();

    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, DaemonService.class));
        } catch (RuntimeException e) {
            // Android 8+ refuses to start a service while the app is in the background.
            Log.w(TAG, "cannot start: " + e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(this.screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system if it is killed, so the screen-off receiver comes back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static class ScreenOffLockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                return;
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The lock screen must not cover the call screen.
                if (tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    return;
                }
                LockScreenOneViewActivity.resetAndCheckTask(context);
            } catch (Exception e) {
                ErrorReporter.report(e, false);
            }
        }
    }
}
