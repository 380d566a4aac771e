package com.rendalia.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.rendalia.lockscreen.location.LocationMgr;

import unnamed.ErrorReporter;
import unnamed.PreferenceHelper;

/**
 * Runs while the lock screen is up (started in its onCreate, stopped in its onDestroy) and keeps
 * the weather it shows from going stale: every ten minutes it looks at the time of the last
 * weather ("weatherTime") and, once that is older than the two hours WeatherManager serves from
 * its cache, asks LocationMgr for the location again. The location leads to a weather request,
 * whose result WeatherManager hands to the lock screen's handler.
 */
public class InfoLoopService extends Service {

    private static final String TAG = "InfoLoopService";

    static final long LOOP_DELAY = 10L * 60 * 1000;
    static final long WEATHER_MAX_AGE = 2L * 60 * 60 * 1000;

    private final Handler handler = new Handler();

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            refreshWeatherIfStale();
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler.postDelayed(this.loop, LOOP_DELAY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.loop);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void refreshWeatherIfStale() {
        long weatherTime = PreferenceHelper.getLong("weatherTime", 0L);
        if (System.currentTimeMillis() - weatherTime <= WEATHER_MAX_AGE) {
            return;
        }
        Log.i(TAG, "weather is stale, refreshing the location");
        try {
            LocationMgr.getInstance().refreshLocation();
        } catch (Exception e) {
            ErrorReporter.report(e, false);
        }
    }
}
