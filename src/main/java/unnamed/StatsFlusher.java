package unnamed;

import com.rendalia.lockscreen.MainApplication;

/**
 * Writes the statistics hits kept so far to the device's stats file (see Tracker).
 */
public class StatsFlusher {

    public static void flush() {
        MainApplication application = MainApplication.getInstance();
        if (application != null) {
            Tracker.getInstance(application.getApplicationContext()).flush();
        }
    }
}
