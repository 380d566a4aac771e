package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;

import java.util.Map;

/**
 * A report to the service that is posted once: its parameters go to the url under the url key a
 * single time (shouldFetch is true once), and the answer is not used.
 */
public abstract class OneShotPost implements MessageRequest {

    private final String url;
    private final String urlKey;
    private boolean sent = false;

    protected OneShotPost(String url, String urlKey) {
        this.url = url;
        this.urlKey = urlKey;
    }

    /** The parameters posted. */
    protected abstract Map<String, String> params();

    @Override
    public MessageProtocal getRequest() {
        MessageProtocal request = new MessageProtocal();
        request.setUrl(url);
        request.setParam(params());
        request.setUrlKey(urlKey);
        return request;
    }

    @Override
    public String getMethod() {
        return "post";
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onFailure(Object object) {
    }

    @Override
    public void onFinish(Object object) {
    }

    /** True once: the report is sent a single time. */
    @Override
    public boolean shouldFetch() {
        if (sent) {
            return false;
        }
        sent = true;
        return true;
    }
}
