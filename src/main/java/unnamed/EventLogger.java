package unnamed;

import android.util.Log;

/**
 * Logs an event (a server response, a step of a gesture) under the event's name as the tag.
 */
public class EventLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
