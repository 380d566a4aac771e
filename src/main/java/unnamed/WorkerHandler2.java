/*
 * Handler bound to a given looper and tied to a PushWorker; it only runs posted Runnables, because
 * handleMessage drops every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkerHandler2 extends Handler {

    final PushWorker    owner;

    public WorkerHandler2(PushWorker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
    }

}
