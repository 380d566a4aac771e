/*
 * Periodic push job that runs on a PushWorker's looper. It sends each enabled subscriber's message
 * through one EventSender, with a CallbackForwarder that routes replies back, then does a final
 * "post" send and reschedules itself every 60 seconds.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

class PushSendTask implements Runnable {

    final PushWorker owner;

    PushSendTask(PushWorker owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            EventSender sender = new EventSender();
            Iterator<Map.Entry<String, MessageSubscriber>> itor = ChannelMgr.getInstance().subscribers.entrySet().iterator();
            while (itor.hasNext()) {
                MessageSubscriber cl = itor.next().getValue();
                if (cl != null && cl.isEnabled()) {
                    sender.send(cl.getMessage(), new CallbackForwarder(this, cl));
                }
            }
            sender.send("post");
        } catch (Exception e) {
        } catch (Throwable err) {
            throw err;
        } finally {
            // reschedule on the worker thread while it is still running
            if (owner.handler == null) {
                if (owner.thread == null || !owner.thread.isAlive() || owner.thread.isInterrupted()) {
                    return;
                }
                owner.handler = new WorkerHandler2(owner, owner.looper);
            }
            owner.handler.postDelayed(this, 60000);
        }
    }
}
