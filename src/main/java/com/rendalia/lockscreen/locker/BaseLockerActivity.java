package com.rendalia.lockscreen.locker;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.AndroidUtils;
import unnamed.ErrorReporter;
import unnamed.LockerHandler;
import unnamed.LockerServiceConnection;
import unnamed.LockerState;
import unnamed.LockerStatusReceiver;
import unnamed.PhoneCallListener;
import unnamed.ScreenOnReceiver;

/**
 * Base of the lock screen activity: keeps the lock screen in front while the phone is locked.
 * Its LockerHandler runs the work: 1000 checks that the lock screen is the resumed activity and
 * brings it back otherwise (a few tries), 1001/1002 start and stop collapsing the status bar while
 * the window has lost focus to it, 1003 restarts the check when the screen turns on, and 1004 moves
 * the lock screen behind the incoming-call screen. While the locked state is set, a touch-eating
 * overlay (ServiceFloating) covers the status bar, and on the brands that ignore the window's
 * keyguard flags the system keyguard is disabled.
 */
public abstract class BaseLockerActivity extends Activity {

    private static final String TAG = "BaseLockerActivity";

    /** Tries of the front check after a screen-on, and the time between two tries. */
    private static final int MAX_CHECKS = 3;
    private static final long CHECK_DELAY = 500;

    private static int checkCount = 0;

    protected LockerState lockerState;

    private Handler lockerHandler;

    private final LockerServiceConnection floatingConnection = new LockerServiceConnection(this);
    private ServiceFloating floatingService;
    private boolean floatingBound = false;

    private final ScreenOnReceiver screenOnReceiver = new ScreenOnReceiver(this, null);
    private final LockerStatusReceiver lockerStatusReceiver = new LockerStatusReceiver(this);
    private final PhoneStateListener callListener = new PhoneCallListener(this);

    private KeyguardManager.KeyguardLock keyguardLock;

    private boolean resumed = false;

    public static Handler getHandler(BaseLockerActivity activity) {
        return activity.lockerHandler;
    }

    public static int getCheckCount() {
        return checkCount;
    }

    public static void setCheckCount(int count) {
        checkCount = count;
    }

    public static void collapseStatusBarOf(BaseLockerActivity activity) {
        activity.collapseStatusBarPanel();
    }

    public static void resetAndCheckTaskOf(BaseLockerActivity activity, Context context) {
        activity.restartFrontCheck();
    }

    public static void applyBrandWorkaroundOf(BaseLockerActivity activity) {
        activity.applyLockedWorkarounds();
    }

    public static void revertBrandWorkaroundOf(BaseLockerActivity activity) {
        activity.revertLockedWorkarounds();
    }

    public static void setFloatingService(BaseLockerActivity activity, ServiceFloating service) {
        activity.floatingService = service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lockerState = LockerState.getInstance(this);
        this.lockerHandler = new LockerHandler(this);

        registerReceiver(this.screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.lockerStatusReceiver,
                new IntentFilter("com.rendalia.lockscreen.action.LOCKER_STATUS_CHANGED"));
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(this.callListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            Log.w(TAG, "no call state: " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        this.lockerHandler.sendEmptyMessage(1002);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.lockerHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(this.screenOnReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.lockerStatusReceiver);
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(this.callListener, PhoneStateListener.LISTEN_NONE);
        } catch (SecurityException e) {
            Log.w(TAG, "no call state: " + e.getMessage());
        }
        revertLockedWorkarounds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A resumed, locked lock screen loses focus when the status bar is pulled down over it:
        // the status bar is collapsed again until the focus comes back.
        if (!hasFocus && this.resumed && this.lockerState.isLocked()) {
            this.lockerHandler.sendEmptyMessage(1001);
        } else {
            this.lockerHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Brings the lock screen back in front while it is not the resumed activity, at most
     * MAX_CHECKS times after the last screen-on.
     */
    public void checkTask(Activity activity) {
        if (this.resumed || isFinishing() || checkCount > MAX_CHECKS) {
            return;
        }
        Log.i(TAG, "checkTask " + checkCount);
        Intent intent = new Intent(activity, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        this.lockerHandler.sendEmptyMessageDelayed(1000, CHECK_DELAY);
    }

    /**
     * An incoming call rings: the lock screen goes behind so the call screen is in front.
     */
    public void makeSureInCallUiFront() {
        Log.i(TAG, "makeSureInCallUiFront");
        moveTaskToBack(true);
    }

    private void restartFrontCheck() {
        checkCount = 0;
        this.lockerHandler.removeMessages(1000);
        this.lockerHandler.sendEmptyMessageDelayed(1000, CHECK_DELAY);
    }

    private void collapseStatusBarPanel() {
        try {
            Object statusBar = getSystemService("statusbar");
            if (statusBar != null) {
                Method collapse = statusBar.getClass().getMethod(
                        Build.VERSION.SDK_INT >= 17 ? "collapsePanels" : "collapse");
                collapse.invoke(statusBar);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot collapse the status bar: " + e);
        }
    }

    private void applyLockedWorkarounds() {
        if (!this.floatingBound) {
            this.floatingBound = bindService(new Intent(this, ServiceFloating.class),
                    this.floatingConnection, Context.BIND_AUTO_CREATE);
        }
        // These brands show their own keyguard over FLAG_DISMISS_KEYGUARD windows.
        if (AndroidUtils.isHuaweiOrXiaomi(this) && this.keyguardLock == null) {
            try {
                KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                this.keyguardLock = km.newKeyguardLock(TAG);
                this.keyguardLock.disableKeyguard();
            } catch (Exception e) {
                this.keyguardLock = null;
                ErrorReporter.report(e, false);
            }
        }
    }

    private void revertLockedWorkarounds() {
        if (this.floatingBound) {
            unbindService(this.floatingConnection);
            this.floatingBound = false;
            this.floatingService = null;
        }
        if (this.keyguardLock != null) {
            try {
                this.keyguardLock.reenableKeyguard();
            } catch (Exception e) {
                ErrorReporter.report(e, false);
            }
            this.keyguardLock = null;
        }
    }
}
