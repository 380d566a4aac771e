package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Background worker of the push subscribers: a thread with its own looper on which PushSendTask
 * sends the request of each enabled subscriber of ChannelMgr and then every 60 seconds again.
 */
public class PushWorker {
    volatile HandlerThread thread = null;
    volatile Looper looper = null;
    volatile WorkerHandler2 handler = null;

    public PushWorker() {
    }

    /** Starts the worker and its first pass, unless it is already running. */
    public synchronized void ensureStarted() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new HandlerThread("PushWorker");
        thread.start();
        looper = thread.getLooper();
        handler = new WorkerHandler2(this, looper);
        handler.post(new PushSendTask(this));
    }
}
