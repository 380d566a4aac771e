/*
 * Handler bound to a given looper and linked to an IntentServiceRunner; it runs posted runnables,
 * and handleMessage ignores any messages sent to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkerHandler extends Handler {
    final IntentServiceRunner owner;

    public WorkerHandler(IntentServiceRunner intentservicerunner, Looper looper) {
        super(looper);
        owner = intentservicerunner;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
