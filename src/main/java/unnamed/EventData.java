package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * One event for the server (e.g. action "activity" with the imei when the lock screen comes up):
 * its fields are posted as the request parameters, once, through ChannelMgr.send.
 */
public class EventData implements MessageRequest {

    private final Map<String, String> data;
    private boolean sent = false;

    public EventData(Map<String, String> data) {
        this.data = new HashMap<String, String>(data);
    }

    @Override
    public MessageProtocal getRequest() {
        MessageProtocal request = new MessageProtocal();
        request.setUrl(ServerSetting.resolve("http://api.service.example/appinfo/event"));
        request.setParam(data);
        request.setUrlKey("event");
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

    /** True once: an event is sent a single time. */
    @Override
    public boolean shouldFetch() {
        if (sent) {
            return false;
        }
        sent = true;
        return true;
    }
}
