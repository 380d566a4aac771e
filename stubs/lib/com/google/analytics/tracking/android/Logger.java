// Stand-in for the Google Analytics v3 Android SDK's Logger, written for this project from its
// call sites (LogUtils, AnalyticsTracker); it is not the SDK's code. Member names follow the
// obfuscated names the callers use.
package com.google.analytics.tracking.android;

/** A log sink for analytics messages. */
public interface Logger {

    /** Verbosity levels, most verbose first. */
    enum LogLevel {
        VERBOSE, INFO, WARNING, ERROR
    }

    /** The current level (LogUtils compares it with VERBOSE). */
    LogLevel a();

    /** Logs a warning. */
    void a(String msg);

    /** Logs an informational message. */
    void b(String msg);

    /** Logs a debug (verbose) message. */
    void c(String msg);

    /** Logs an error. */
    void d(String msg);
}
