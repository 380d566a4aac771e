package unnamed;

import com.rendalia.lockscreen.MainApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's channel to its server. Periodic tasks are registered by name in tasks and polled by
 * IntentServiceRunner's ConfigPoller; subscribers are polled by PushWorker's PushSendTask. One-shot
 * requests (account bindings, wallpaper choices, events) are sent at once, one after another, on a
 * background thread.
 */
public class ChannelMgr {

    /** Periodic server requests by name; a later register under the same name replaces the task. */
    public final Map<String, MessageRequest> tasks = new ConcurrentHashMap<String, MessageRequest>();

    /** Push subscribers by name. */
    public final Map<String, MessageSubscriber> subscribers = new ConcurrentHashMap<String, MessageSubscriber>();

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public ChannelMgr() {
    }

    public static ChannelMgr getInstance() {
        return MainApplication.getInstance().getChannelMgr();
    }

    public void register(String key, MessageRequest task) {
        tasks.put(key, task);
    }

    /** Sends the change of one account or switch of the user's settings (a BindAccountRequest). */
    public void enqueue(MessageRequest request) {
        enqueueRequest(request);
    }

    /**
     * Sends the request once, in the order of the calls, unless its shouldFetch() declines. The
     * callbacks come as for polled tasks: onSuccess/onFailure on the sending thread, onFinish on
     * the main thread.
     */
    public void enqueueRequest(MessageRequest request) {
        if (request != null && request.shouldFetch()) {
            sender.execute(new RequestDispatch(request));
        }
    }

    /** Sends one event to the server, as enqueueRequest does. */
    public void send(MessageRequest event) {
        enqueueRequest(event);
    }
}
