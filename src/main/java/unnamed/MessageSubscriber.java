/*
 * Contract for a push-channel subscriber: it supplies its message and enabled flag, and receives
 * per-item, error and completion callbacks.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;

public interface MessageSubscriber {

    public abstract void onNext(Object value);

    public abstract void onError(Object error);

    public abstract void onComplete(Object response);

    public abstract MessageProtocal getMessage();

    public abstract boolean isEnabled();

}
