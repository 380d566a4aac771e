/*
 * Static logging entry points that forward to the logger of the AnalyticsTracker singleton when
 * one exists and do nothing otherwise. resolveLogger looks the singleton up with peekInstance,
 * which never creates it, and caches it once found. Each public method then calls one
 * single-letter method on that logger.
 */
package unnamed;

import com.google.analytics.tracking.android.Logger;

public class LogUtils {

    static private AnalyticsTracker tracker;

    static private Logger resolveLogger() {
        // While no tracker exists, this retries peekInstance on every call; once one is found the
        // cached reference is kept, since getInstance assigns the singleton only while it is null.
        if (tracker == null) {
            tracker = AnalyticsTracker.peekInstance();
        }
        return tracker != null ? tracker.getLogger() : null;
    }

    /**
     * Logs a error message to the debug output for the Google Analytics SDK.
     *
     * @param msg message to log.
     */
    public static void logError(String msg) {
        Logger logger = resolveLogger();
        if (logger != null) {
            logger.d(msg);
        }
    }

    /**
     * Returns true if the current log level is VERBOSE.
     *
     * @return true if the current log level is VERBOSE.
     * @see com.google.analytics.tracking.android.Logger.LogLevel#VERBOSE
     */
    public static boolean isVerboseEnabled() {
        // Returns false when no tracker exists; otherwise it compares the logger's a() result with
        // VERBOSE, resolving the logger twice.
        return resolveLogger() != null ? Logger.LogLevel.VERBOSE.equals(
                resolveLogger().a()) : false;
    }

    /**
     * Logs a information message to the debug output for the Google Analytics SDK.
     *
     * @param msg message to log.
     */
    public static void logInfo(String msg) {
        Logger logger = resolveLogger();
        if (logger != null) {
            logger.b(msg);
        }
    }

    /**
     * Logs a warning message to the debug output for the Google Analytics SDK.
     *
     * @param msg message to log.
     */
    public static void logWarning(String msg) {
        Logger logger = resolveLogger();
        if (logger != null) {
            logger.a(msg);
        }
    }

    /**
     * Logs a debug message to the debug output for the Google Analytics SDK.
     *
     * @param msg message to log.
     */
    public static void logDebug(String msg) {
        Logger logger = resolveLogger();
        if (logger != null) {
            logger.c(msg);
        }
    }
}
