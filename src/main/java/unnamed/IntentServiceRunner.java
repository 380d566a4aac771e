package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Background worker of the server tasks: a thread with its own looper on which ConfigPoller runs
 * the due tasks of ChannelMgr and then every five minutes again.
 */
public class IntentServiceRunner {
    volatile HandlerThread thread = null;
    volatile Looper looper = null;
    volatile WorkerHandler handler = null;

    public IntentServiceRunner() {
    }

    /** Starts the worker and its first poll, unless it is already running. */
    public synchronized void ensureStarted() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new HandlerThread("IntentServiceRunner");
        thread.start();
        looper = thread.getLooper();
        handler = new WorkerHandler(this, looper);
        handler.post(new ConfigPoller(this));
    }
}
