package unnamed;

import com.rendalia.lockscreen.entity.AuthorityAction;
import com.rendalia.lockscreen.entity.MessageProtocal;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Tells the server that one of the user's accounts or switches changed: key names it ("tw", "fb",
 * "email", "nt" or one of the "_switch" flags) and value is its new value. Sent once, through
 * ChannelMgr.enqueue.
 */
public class BindAccountRequest implements MessageRequest {

    final AuthorityAction owner;
    private final String value;
    private final String key;
    private boolean sent = false;

    public BindAccountRequest(AuthorityAction owner, String value, String key) {
        this.owner = owner;
        this.value = value;
        this.key = key;
    }

    @Override
    public MessageProtocal getRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imei", DeviceInfo.getInstance().getDeviceId());
        param.put("app_version", owner.getApp_version());
        param.put("key", key);
        param.put("value", value);
        MessageProtocal request = new MessageProtocal();
        request.setUrl(ServerSetting.resolve("http://api.service.example/appinfo/bind"));
        request.setParam(param);
        request.setUrlKey(key);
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

    /** True once: the change is sent a single time. */
    @Override
    public boolean shouldFetch() {
        if (sent) {
            return false;
        }
        sent = true;
        return true;
    }
}
