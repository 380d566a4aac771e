/*
 * Adapts a ResultListener to a MessageSubscriber: success and failure pass straight through on the
 * calling thread, while onFinish is posted to the main looper so the subscriber's onComplete runs
 * on the UI thread.
 */
package unnamed;

import android.os.Looper;

class CallbackForwarder implements ResultListener {

    final PushSendTask owner;

    CallbackForwarder(PushSendTask owner, MessageSubscriber cl) {
        this.owner = owner;
        client = cl;
    }

    @Override
    public void onSuccess(Object result) {
        client.onNext(result);
    }

    @Override
    public void onFailure(Object error) {
        client.onError(error);
    }

    @Override
    public void onFinish(Object response) {
        WorkerHandler2 handler = new WorkerHandler2(owner.owner, Looper.getMainLooper());
        handler.post(new MainThreadDelivery(this, client, response));
    }

    private final MessageSubscriber client;

}
