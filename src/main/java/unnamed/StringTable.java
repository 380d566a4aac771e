package unnamed;

/**
 * Fixed strings of the statistics: 0 is the log tag of the hits, 1 the tracking id they carry.
 */
public class StringTable {
    private static final String[] strings = {
            "LockScreenStats",
            "YOUR_GA_TRACKING_ID"
    };

    public static String get(int index) {
        return strings[index];
    }
}
