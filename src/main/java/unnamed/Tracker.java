package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's statistics, kept on the device only: each hit is written to the log at once and kept
 * until flush() appends the kept hits to the file stats.log in the app's files directory (also
 * done by itself every MAX_PENDING hits). Parameters given to set() go into every later hit.
 */
public class Tracker {
    private static final String TAG = StringTable.get(0);
    private static final int MAX_PENDING = 50;
    private static Tracker instance = null;

    private final Context context;
    private final Map<String, String> params = new TreeMap<String, String>();
    private final List<String> pending = new ArrayList<String>();

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    private Tracker(Context context) {
        this.context = context;
        params.put("&tid", ErrorReporter.trackingId);
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<String, String>(params);
        if (hit != null) {
            all.putAll(hit);
        }
        String line = System.currentTimeMillis() + " " + all;
        Log.i(TAG, line);
        pending.add(line);
        if (pending.size() >= MAX_PENDING) {
            flush();
        }
    }

    /** Appends the kept hits to stats.log; hits that could not be written are kept for next time. */
    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(context.getFilesDir(), "stats.log"), true);
            for (String line : pending) {
                writer.write(line);
                writer.write('\n');
            }
            writer.flush();
            pending.clear();
        } catch (IOException e) {
            Log.w(TAG, "cannot write stats.log", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
