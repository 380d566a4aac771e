/*
 * Posted to the main looper by FetchCallback, so that the request's onFinish runs on the UI thread
 * with the response object.
 */
package unnamed;

class ResultPoster implements Runnable {
    final FetchCallback callback;
    private final MessageRequest config;
    private final Object data;

    ResultPoster(FetchCallback callback, MessageRequest config, Object data) {
        this.callback = callback;
        this.config = config;
        this.data = data;
    }

    @Override
    public void run() {
        config.onFinish(data);
    }
}
