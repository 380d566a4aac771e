package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;

/**
 * A request to the server: ServerApi.performRpc sends getRequest() (url and parameters) with
 * getMethod() and reports the result to onSuccess/onFailure, then onFinish. The tasks registered
 * in ChannelMgr are polled by ConfigPoller and sent whenever shouldFetch() says so.
 */
public interface MessageRequest {

    public abstract MessageProtocal getRequest();

    public abstract String getMethod();

    public abstract void onSuccess(Object object);

    public abstract void onFailure(Object object);

    public abstract void onFinish(Object object);

    public abstract boolean shouldFetch();
}
