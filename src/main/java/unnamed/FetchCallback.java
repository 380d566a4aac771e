/*
 * Relays an RPC result to the MessageRequest that made it. Success and failure pass straight
 * through on whichever thread reports them, while onFinish is posted to the main thread.
 */
package unnamed;

import android.os.Looper;

class FetchCallback implements ResultListener {
    final ConfigPoller fetcher;
    private final MessageRequest config;

    FetchCallback(ConfigPoller fetcher, MessageRequest config) {
        this.fetcher = fetcher;
        this.config = config;
    }

    @Override
    public void onSuccess(Object object) {
        config.onSuccess(object);
    }

    @Override
    public void onFailure(Object object) {
        config.onFailure(object);
    }

    @Override
    public void onFinish(Object object) {
        // Builds a new handler on the main looper each time, so the request's onFinish runs on the
        // UI thread.
        new WorkerHandler(fetcher.owner, Looper
                .getMainLooper()).post(new ResultPoster(this, config, object));
    }
}
