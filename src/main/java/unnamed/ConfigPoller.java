/*
 * Every five minutes, when a network is available, walks the tasks registered with ChannelMgr and
 * starts an RPC for each one whose shouldFetch returns true. It reschedules itself in finally, so
 * an exception in one pass does not stop polling.
 */
package unnamed;

import com.rendalia.lockscreen.MainApplication;

import java.util.Map;
import java.util.Set;

class ConfigPoller implements Runnable {
    final IntentServiceRunner owner;

    ConfigPoller(IntentServiceRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (AndroidUtils2.hasNetworkConnection(MainApplication.getInstance()
                    .getApplicationContext())) {
                Set<Map.Entry<String, MessageRequest>> sets = ChannelMgr
                        .getInstance().tasks.entrySet();
                for (Map.Entry<String, MessageRequest> entry : sets) {
                    MessageRequest task = entry.getValue();
                    // shouldFetch also records the fetch time, so asking it marks the task as
                    // fetched.
                    if (task != null && task.shouldFetch()) {
                        ServerApi.performRpc(task, new FetchCallback(this, task));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Rebuilds the handler on the owner's looper if it is gone, but stops polling for good
            // when the worker thread is missing, dead or interrupted.
            if(owner.handler == null){
                if(owner.thread == null || !owner.thread.isAlive() || owner.thread.isInterrupted())
                    return;

                owner.handler = new WorkerHandler(owner, owner.looper);
            }
            
            // 300000 ms is five minutes between passes.
            owner.handler.postDelayed(this,
                    300000L);
        }
    }
    
    
}
