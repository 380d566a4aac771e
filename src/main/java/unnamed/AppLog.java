package unnamed;

import android.util.Log;

/**
 * Debug and warning lines of the app under one tag.
 */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
