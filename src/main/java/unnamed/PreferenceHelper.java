/*
 * Static wrapper around one private SharedPreferences file named "pref", offering typed getters
 * and setters with fixed defaults plus interval backoff counters and one-shot markers built on
 * them. init must run first, and getPrefs opens the file on first use and caches it in a static
 * field. Every write commits synchronously and returns the commit's success flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;

public class PreferenceHelper {
	static Context appContext;
	static SharedPreferences prefs;
    /**
     * Days to wait after 0, 1, 2, 3 and 4 prior successes are 0, 1, 2, 4 and 8.
     */
    public static final int[] INTERVAL_DAYS = new int[] { 0, 1, 1<<1, 1<<2, 1<<3 };

	public static void init(Context context) {
		appContext = context;
		getPrefs();
	}
	
	private static SharedPreferences getPrefs() {
		// Without an earlier init call, appContext is null and this dereference throws.
		if(prefs != null) return prefs;
		return prefs = appContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}
	
	public static boolean putBoolean(String key, boolean value) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public static boolean getBoolean(String key) {
		return getPrefs().getBoolean(key, false);
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}
	
	public static boolean putInt(String key, int value) {
		Editor editor = getPrefs().edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public static int getInt(String key) {
		return getPrefs().getInt(key, 0);
	}
	
	public static int getInt(String key, int defValue) {
		return getPrefs().getInt(key, defValue);
	}
	
	public static boolean putLong(String key, long value) {
		Editor editor = getPrefs().edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public static long getLong(String key) {
		return getPrefs().getLong(key, 0L);
	}
	
	public static long getLong(String key, long defValue) {
		return getPrefs().getLong(key, defValue);
	}
	
	public static boolean putString(String key, String value) {
		Editor editor = getPrefs().edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public static String getString(String key) {
		// Missing keys read as an empty string here, not null.
		return getPrefs().getString(key, "");
	}
	
	public static String getString(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}
	
	public static boolean contains(String key) {
		return getPrefs().contains(key);
	}

    /**
     * Clamps the count into the table: -1 gives 0 days and 10 gives 8 days.
     */
    public static int intervalDays(int times) {
        if(times >= 0 && times < INTERVAL_DAYS.length) return INTERVAL_DAYS[times];
        else if(times < 0) return INTERVAL_DAYS[0];
        else return INTERVAL_DAYS[INTERVAL_DAYS.length - 1];
    }

    public static boolean isIntervalElapsed(String lastTimeKey, String timesKey) {
        long now = System.currentTimeMillis();
        long lastTime = getLong(lastTimeKey, 0L);
        int times = getInt(timesKey, 0);
        // On first use the clock starts now, so with times at 0 the check passes at once (0 >= 0);
        // any other count must wait the full interval.
        if (lastTime == 0L)
        {
            putLong(lastTimeKey, now);
            lastTime = now;
        }

        // For example, times 2 gives 2 * 86,400,000 = 172,800,000 ms. The day product stays an int
        // (at most 691,200) until the long multiply.
        return (now - lastTime) >= PreferenceHelper.intervalDays(times) * 24 * 3600 * 1000L;
    }

    public static boolean isIntervalElapsedForKey(String key) {
        return isIntervalElapsed(key, key + "_times");
    }

    /**
     * Uses the same test as isIntervalElapsed, but a pass also restarts the clock and increments
     * the count. Passes therefore come at once, then after 1, 2 and 4 days, then every 8 days.
     */
    public static boolean consumeInterval(String lastTimeKey, String timesKey) {
        boolean result = false;
        long now = System.currentTimeMillis();
        long lastTime = getLong(lastTimeKey, 0L);
        int times = getInt(timesKey, 0);
        if(lastTime == 0L) {
            putLong(lastTimeKey, now);
            lastTime = now;
        }

        if((now - lastTime) >= PreferenceHelper.intervalDays(times) * 24 * 3600 * 1000L) result = true;
        if(result) {
            putLong(lastTimeKey, now);
            putInt(timesKey, times + 1);
        }

        return result;
    }

    public static boolean consumeIntervalForKey(String key) {
        return consumeInterval(key, key + "_times");
    }

    /**
     * Returns true only on the first call for a key, storing true so that later calls return
     * false.
     */
    public static boolean markOnce(String key) {
        boolean result = false;
        if(getBoolean(key, false) == false) {
            putBoolean(key, true);
            result = true;
        }

        return result;
    }

    public static int getLastCheckVersionCode() {
        return getInt("guide.last_check_version_code", 0);
    }

    /**
     * A higher code is stored and the "guide.show_feed_update" counter pair is removed, so
     * consumeIntervalForKey on that key restarts at times 0. An equal or lower code changes
     * nothing.
     */
    public static boolean updateLastCheckVersion(int versionCode) {
        if(getLastCheckVersionCode() < versionCode) {
            putInt("guide.last_check_version_code", versionCode);
            removeKeys("guide.show_feed_update", "guide.show_feed_update_times");
            return true;
        }

        return false;
    }

    public static boolean removeKeys(String ... keys) {
		Editor editor = getPrefs().edit();
		for(String key : keys) {
			editor.remove(key);
		}
		
		return editor.commit();
	}

    /**
     * True when the installed versionCode is below the stored check version; any exception during
     * the package lookup yields false.
     */
    public static boolean isAppUpdated() {
        boolean result = false;
        try {
            PackageInfo packageinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            result = packageinfo.versionCode < getLastCheckVersionCode();
        } catch(Exception  e) {}
        
        return result;
    }
}
