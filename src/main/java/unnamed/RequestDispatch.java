package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends one request of ChannelMgr on the thread that runs it and hands the result back to the
 * request: success and failure on this thread, the final result on the main thread.
 */
class RequestDispatch implements Runnable, ResultListener {
    private final MessageRequest request;

    RequestDispatch(MessageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            ServerApi.performRpc(request, this);
        } catch (Exception e) {
            e.printStackTrace();
            request.onFailure(e);
        }
    }

    @Override
    public void onSuccess(Object object) {
        request.onSuccess(object);
    }

    @Override
    public void onFailure(Object object) {
        request.onFailure(object);
    }

    @Override
    public void onFinish(final Object object) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.onFinish(object);
            }
        });
    }
}
