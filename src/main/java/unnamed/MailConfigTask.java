/*
 * ChannelMgr task that downloads mail server settings and merges them into MailConfigManager
 * through parseProtocolConfig. ConfigPoller calls shouldFetch on each pass and sends a GET request
 * when it returns true.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.util.ServerSetting;

class MailConfigTask implements MessageRequest {

    final MailConfigManager owner;
    private long lastFetchTime;

    MailConfigTask(MailConfigManager config) {
        owner = config;
        lastFetchTime = 0L;
    }

    @Override
    public MessageProtocal getRequest() {
        MessageProtocal protocal = new MessageProtocal();
        protocal.setUrl(ServerSetting.resolve("https://api.config-server.example/email/getEmailConfig"));
        return protocal;
    }

    @Override
    public String getMethod() {
        return "get";
    }

    @Override
    public void onSuccess(Object object) {
        // Non-string responses are ignored.
        if (object instanceof String) {
            String s = (String) object;
            owner.parseProtocolConfig(s);
        }
    }

    @Override
    public void onFailure(Object object) {
    }

    @Override
    public void onFinish(Object object) {
    }

    @Override
    public boolean shouldFetch() {
        boolean flag = false;
        long l = System.currentTimeMillis();
        // 7200000 ms is two hours. Since lastFetchTime starts at 0, the first check always
        // fetches, and the time is recorded when the fetch is granted, not when it succeeds.
        if (lastFetchTime + 7200000L <= l) {
            flag = true;
            lastFetchTime = l;
        }
        return flag;
    }
}
