// Stand-in for the AppsFlyer attribution SDK's AppsFlyerLib, written for this project from its
// call sites; it is not the SDK's code. It only logs: nothing is sent anywhere.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static String appUserId;
    private static String key;
    private static boolean httpFallback;

    private AppsFlyerLib() {
    }

    public static void setAppUserId(String id) {
        appUserId = id;
        Log.d(TAG, "setAppUserId(" + id + ")");
    }

    public static void setAppsFlyerKey(String devKey) {
        key = devKey;
        Log.d(TAG, "setAppsFlyerKey(...)");
    }

    public static void setUseHTTPFalback(boolean useHttp) {
        httpFallback = useHttp;
        Log.d(TAG, "setUseHTTPFalback(" + useHttp + ")");
    }

    /** Logs an app launch instead of reporting it. */
    public static void sendTracking(Context context) {
        Log.i(TAG, "sendTracking: user " + appUserId + ", key set " + (key != null)
                + ", http fallback " + httpFallback + " (not sent)");
    }

    /** Logs an in-app event instead of reporting it. */
    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.i(TAG, "sendTrackingWithEvent(" + eventName + ", " + eventValue + ") (not sent)");
    }
}
