/*
 * ChannelMgr task that downloads the list of mail types at most every two hours and loads it into
 * MailConfigManager. If the download yields no types, it restores the bundled list.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.util.ServerSetting;

public class MailTipTask implements MessageRequest {

    final MailConfigManager owner;
    private long lastFetchTime;

    public MailTipTask(MailConfigManager owner) {
	this.owner = owner;
	this.lastFetchTime = 0;
    }

    @Override
    public MessageProtocal getRequest() {
	MessageProtocal request = new MessageProtocal();

	request.setUrl(ServerSetting.resolve("https://api.config-server.example/json/email.json"));

	return request;
    }

    @Override
    public String getMethod() {
	return "get";
    }

    @Override
    public void onSuccess(Object response) {

	if (response instanceof String) {
	    String result = (String) response;
	    if (StringUtils.isNotEmpty(result)) {
		owner.loadMailTypes(result);
		// loadMailTypes clears the list first, so an empty array or malformed response would leave
		// no types; the assets refill it.
		if (owner.mailTypes.size() == 0) {
		    owner.loadDefaultConfig(owner.context);
		}
	    }

	}
    }

    @Override
    public void onFailure(Object response) {

    }

    @Override
    public void onFinish(Object response) {

    }

    @Override
    public boolean shouldFetch() {
	boolean ret = false;

	long time = System.currentTimeMillis();

	// lastFetchTime starts at 0, so the first poll fetches; the time is stamped on approval, so a
	// failed request still waits two hours.
	if (this.lastFetchTime + 2 * 60 * 60 * 1000 <= time) {
	    ret = true;

	    this.lastFetchTime = time;
	}
	return ret;
    }

}
