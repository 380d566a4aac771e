package unnamed;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * One event for the server (e.g. action "activity" with the imei when the lock screen comes up):
 * its fields are posted as the request parameters, once, through ChannelMgr.send.
 */
public class EventData extends OneShotPost {

    private final Map<String, String> data;

    public EventData(Map<String, String> data) {
        super(ServerSetting.resolve("http://api.service.example/appinfo/event"), "event");
        this.data = new HashMap<String, String>(data);
    }

    @Override
    protected Map<String, String> params() {
        return data;
    }
}
