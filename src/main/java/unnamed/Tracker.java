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
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's statistics, kept on the device only: each hit is written to the log at once and kept
 * until flush() appends the kept hits to the file stats.log in the app's files directory. Every
 * MAX_PENDING hits this is done by itself on a background thread, so that send() never waits for
 * the disk. Parameters given to set() go into every later hit.
 */
public class Tracker {
    private static final String TAG = StringTable.get(0);
    private static final int MAX_PENDING = 50;
    private static Tracker instance = null;

    /** Writes the hits of full batches, one batch after another. */
    private static final Executor diskWriter = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Tracker");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final Map<String, String> params = new TreeMap<String, String>();
    private final List<String> pending = new ArrayList<String>();
    /** Held while stats.log is written, so that two flushes do not mix their lines. */
    private final Object fileLock = new Object();
    private boolean flushQueued = false;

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

    public void send(Map<String, String> hit) {
        String line;
        boolean full;
        synchronized (this) {
            Map<String, String> all = new TreeMap<String, String>(params);
            if (hit != null) {
                all.putAll(hit);
            }
            line = System.currentTimeMillis() + " " + all;
            pending.add(line);
            full = pending.size() >= MAX_PENDING && !flushQueued;
            if (full) {
                flushQueued = true;
            }
        }
        Log.i(TAG, line);
        if (full) {
            diskWriter.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (Tracker.this) {
                        flushQueued = false;
                    }
                    flush();
                }
            });
        }
    }

    /** Appends the kept hits to stats.log; hits that could not be written are kept for next time. */
    public void flush() {
        synchronized (fileLock) {
            List<String> lines;
            synchronized (this) {
                if (pending.isEmpty()) {
                    return;
                }
                lines = new ArrayList<String>(pending);
                pending.clear();
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(new File(context.getFilesDir(), "stats.log"), true);
                for (String line : lines) {
                    writer.write(line);
                    writer.write('\n');
                }
                writer.flush();
                lines.clear();
            } catch (IOException e) {
                Log.w(TAG, "cannot write stats.log", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
                if (!lines.isEmpty()) {
                    synchronized (this) {
                        pending.addAll(0, lines);
                    }
                }
            }
        }
    }
}
