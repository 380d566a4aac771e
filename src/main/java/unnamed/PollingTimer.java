/*
 * Keeps one shared TwitterAuthChecker and posts it on the given handler with a 65000 ms delay on
 * every start.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class PollingTimer {

	private static TwitterAuthChecker pollingTask;

	public static void stopPolling() {
		if (pollingTask != null) {
			pollingTask.stop();
		}
	}

	public static void startPolling(Context context, Handler handler) {
		if (pollingTask == null) {
			// The checker is created once and keeps the context and handler from the first call,
			// even if later calls pass other ones.
			pollingTask = new TwitterAuthChecker(context, handler);
		}
		// stop is called before each post, so repeated starts go through the same stop-then-post
		// sequence.
		pollingTask.stop();
		handler.postDelayed(pollingTask, 65000);
	}
}
