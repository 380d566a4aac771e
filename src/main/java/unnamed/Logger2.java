package unnamed;

import android.util.Log;

/**
 * logMessage and logHeader ignore their argument, so nothing passed to them is written anywhere.
 * debug, log and logInfo write to the Android log under TAG.
 */
public class Logger2 {
	private static String TAG = "Alden";

	public static void logMessage(String msg) {
	}

	public static void logHeader(String header) {
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logInfo(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
	
}
