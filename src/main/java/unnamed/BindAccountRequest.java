package unnamed;

import com.rendalia.lockscreen.entity.AuthorityAction;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Tells the server that one of the user's accounts or switches changed: key names it ("tw", "fb",
 * "email", "nt" or one of the "_switch" flags) and value is its new value. Sent once, through
 * ChannelMgr.enqueue.
 */
public class BindAccountRequest extends OneShotPost {

    final AuthorityAction owner;
    private final String value;
    private final String key;

    public BindAccountRequest(AuthorityAction owner, String value, String key) {
        super(ServerSetting.resolve("http://api.service.example/appinfo/bind"), key);
        this.owner = owner;
        this.value = value;
        this.key = key;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imei", DeviceInfo.getInstance().getDeviceId());
        param.put("app_version", owner.getApp_version());
        param.put("key", key);
        param.put("value", value);
        return param;
    }
}
