/*
 * Runnable that CallbackForwarder posts to the main looper to deliver the final response to the
 * subscriber's onComplete.
 */
package unnamed;

class MainThreadDelivery implements Runnable {

    final CallbackForwarder owner;

    MainThreadDelivery(CallbackForwarder owner, MessageSubscriber cl, Object value) {
        this.owner = owner;
        client = cl;
        this.value = value;
    }

    public void run() {
        client.onComplete(value);
    }

    private final MessageSubscriber client;
    private final Object value;
}
