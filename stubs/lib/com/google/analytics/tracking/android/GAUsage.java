// Stand-in for the Google Analytics v3 Android SDK's GAUsage, written for this project from its
// call sites (AnalyticsTracker, HitSendTask); it is not the SDK's code. Member names follow the
// obfuscated names the callers use. It only records and logs; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

/** Records which API calls were used since the last hit, for the "&_u" hit parameter. */
public class GAUsage {

    /** The API calls that callers record. */
    public enum Field {
        SET_DRY_RUN, GET_DRY_RUN, GET_APP_OPT_OUT
    }

    private static final String TAG = "GAUsage";
    private static final GAUsage INSTANCE = new GAUsage();

    private final Set<Field> used = EnumSet.noneOf(Field.class);
    private boolean internal;

    private GAUsage() {
    }

    /** The single instance. */
    public static GAUsage a() {
        return INSTANCE;
    }

    /** While true, recorded calls are the library's own and are not counted. */
    public synchronized void a(boolean internalCall) {
        this.internal = internalCall;
    }

    /** Records one use of a field. */
    public synchronized void a(Field field) {
        if (!internal) {
            used.add(field);
            Log.v(TAG, "used " + field);
        }
    }

    /** The recorded uses as text (field ordinals in order, comma-separated; empty when none). */
    public synchronized String b() {
        StringBuilder sb = new StringBuilder();
        for (Field f : used) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(f.ordinal());
        }
        return sb.toString();
    }

    /** Clears the recorded uses. */
    public synchronized void a_3() {
        used.clear();
    }
}
