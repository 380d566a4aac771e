/*
 * ChannelMgr task that checks for an app update at most every four hours. It hands the response
 * text to UpdateManager in onFinish, which FetchCallback runs on the main thread.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.util.ServerSetting;

public class UpdateTask implements MessageRequest {

    private long lastCheckTime = 0;

    @Override
    public MessageProtocal getRequest() {
        MessageProtocal request = new MessageProtocal();
        request.setUrl(ServerSetting.resolve("https://api.config-server.example/json/update.json"));
        return request;
    }

    @Override
    public String getMethod() {
        return "get";
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onFailure(Object response) {

    }

    @Override
    public void onFinish(Object response) {
        if (response instanceof String) {
            // true marks the response as downloaded, so it is stored and listeners are notified.
            UpdateManager.parseUpdateResponse((String) response, true);
        }
    }

    @Override
    public boolean shouldFetch() {
        boolean ret = false;

        long time = System.currentTimeMillis();

        // 4 * 60 * 60 * 1000 is four hours in ms; the time is stamped when the check is granted,
        // so a failed request still waits.
        if (lastCheckTime + 4 * 60 * 60 * 1000 <= time) {
            ret = true;

            lastCheckTime = time;
        }
        return ret;
    }

}
