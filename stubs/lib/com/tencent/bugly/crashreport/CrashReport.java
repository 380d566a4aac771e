// Stand-in for the Bugly crash-reporting SDK's CrashReport, written for this project from its call
// sites; it is not the SDK's code. It only logs: it installs no crash handler and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "initCrashReport(debug " + debug + ") (stand-in: nothing is reported)");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId(" + userId + ")");
    }
}
