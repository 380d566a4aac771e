package com.rendalia.lockscreen.locker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.FloatingBinder;
import unnamed.FloatingTouchListener;

/**
 * Bound by the lock screen while it is locked: an invisible overlay window over the status bar
 * strip takes every touch there (FloatingTouchListener), so the status bar cannot be pulled down
 * over the lock screen. The overlay lives as long as the service is bound.
 */
public class ServiceFloating extends Service {

    private static final String TAG = "ServiceFloating";

    private View overlay;

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatingBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showOverlay();
    }

    @Override
    public void onDestroy() {
        hideOverlay();
        super.onDestroy();
    }

    private void showOverlay() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View view = new View(this);
        view.setOnTouchListener(new FloatingTouchListener(this));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, getStatusBarHeight(),
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.TOP;
        try {
            wm.addView(view, params);
            this.overlay = view;
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused; the lock screen still works.
            Log.w(TAG, "cannot add the status bar overlay: " + e);
        }
    }

    private void hideOverlay() {
        if (this.overlay != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(this.overlay);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot remove the status bar overlay: " + e);
            }
            this.overlay = null;
        }
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * getResources().getDisplayMetrics().density);
    }
}
