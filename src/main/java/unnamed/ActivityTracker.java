package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's screens from onStart to onStop: each start sends a screen hit named after the
 * activity, and when the last one stops (the app went to the background) the kept hits are written
 * out.
 */
public class ActivityTracker {
    private static ActivityTracker instance = null;

    private final Context context;
    private int activeCount = 0;

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(context.getApplicationContext());
        }
        return instance;
    }

    private ActivityTracker(Context context) {
        this.context = context;
    }

    public void register(Activity activity) {
        activeCount++;
        Tracker tracker = Tracker.getInstance(context);
        tracker.set("&cd", activity.getClass().getName());
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "appview");
        tracker.send(hit);
    }

    public void unregister(Activity activity) {
        if (activeCount > 0) {
            activeCount--;
        }
        if (activeCount == 0) {
            Tracker.getInstance(context).flush();
        }
    }
}
