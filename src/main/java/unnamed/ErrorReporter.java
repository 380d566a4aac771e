/*
 * Static analytics front: events and exceptions go through one Tracker, built on first use from
 * the application context. Exceptions also use a CrashReporter, likewise built on first use, to
 * turn a throwable into stack-trace text. report, logEvent and reportEvent just forward to
 * trackEvent, trackEventWithParams or trackException, so no setup call is needed before any of
 * them.
 */
package unnamed;

import com.rendalia.lockscreen.MainApplication;

import java.util.Map;

public class ErrorReporter {
	public static final String trackingId = StringTable.get(1);

	/** Event parameter that carries the length of a received message (custom metric 1). */
	public static final String lengthKey = "&cm1";

	/**
	 * Both stay null until first use, by which time MainApplication.getInstance() must return the
	 * running application.
	 */
	private static Tracker tracker = null;
	private static CrashReporter crashReporter = null;

	private static void initTracker() {
		if (tracker == null) {
			tracker = Tracker.getInstance(MainApplication.getInstance()
					.getApplicationContext());
			// The &uid value is set once, at creation, from the device signature.
			tracker.set("&uid", DeviceInfo.getInstance().buildSignature());
		}
	}

	public static void trackEvent(final String category, final String action,
			final String label, final Long value) {
		initTracker();
		tracker.send(EventBuilder.create(category, action, label, value)
				.build());
	}

	public static void trackEventWithParams(final String category,
			final String action, final String label, final Long value,
			final Map<String, String> params) {
		initTracker();
		final EventBuilder builder = EventBuilder.create(category, action,
				label, value);

		// Null or empty params send a plain event like trackEvent; otherwise each entry is added
		// under its own key, such as lengthKey.
		if (params != null && params.size() > 0) {
			for (final String key : params.keySet()) {
				builder.put(key, params.get(key));
			}
		}

		tracker.send(builder.build());
	}

	public static void trackException(final Throwable throwable,
			final boolean fatal) {
		initTracker();
		initCrashReporter();
		// The stack-trace text is labelled with the name of the thread calling this method.
		tracker.send(EventBuilder
				.createException(crashReporter.buildStackTrace(Thread.currentThread()
						.getName(), throwable), fatal).build());
	}

	private static void initCrashReporter() {
		if (crashReporter == null) {
			crashReporter = new CrashReporter(MainApplication.getInstance()
					.getApplicationContext(), null);
		}
	}

	public static void report(final Throwable throwable, final boolean fatal) {
		trackException(throwable, fatal);
	}

	public static void report(final String category, final String action,
			final String label, final Long value) {
		trackEvent(category, action, label, value);
	}

	public static void logEvent(final String category, final String action,
			final String label, final Long value) {
		trackEvent(category, action, label, value);
	}

	public static void logEvent(final String category, final String action,
			final String label, final Long value,
			final Map<String, String> params) {
		trackEventWithParams(category, action, label, value, params);
	}

	public static void reportEvent(final String category, final String action,
			final String label, final Long value) {
		trackEvent(category, action, label, value);
	}
}
