/*
 * Subscriber that fetches the Facebook inbox and passes each response to parseMessages, which also
 * saves home-feed entries gathered earlier. isEnabled sets lastSyncTime and loads the token, so it
 * must run before getMessage.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;

import java.text.MessageFormat;
import java.util.Calendar;

public class MessageTask implements MessageSubscriber {
	
	private FacebookFeedManager feed;

	public MessageTask(FacebookFeedManager feed) {
		this.feed = feed;
	}

	@Override
	public MessageProtocal getMessage() {
		String messagesUrl = MessageFormat.format(FacebookConfig.inboxUrl,
				feed.accessToken);
		MessageProtocal message = new MessageProtocal();
		message.setUrl(messagesUrl);
		message.setUrlKey("msg_url");
		return message;
	}

	@Override
	public boolean isEnabled() {
		try {
			if(feed.lastSyncTime == null){
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MINUTE, -30);
				feed.lastSyncTime = feed.timeFormat.format(calendar.getTime());
			}
			// Unlike HomeFeedTask, going offline only declines; nothing is rebroadcast.
			if(!AndroidUtils2.isNetworkAvailable(feed.context)){
				return false;
			}
			if(!feed.isReceiveEnabled()){
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void onNext(Object data) {
		if(data != null){
			String result = (String) data;
			if (!StringUtils.isEmpty(result) && feed != null) {
				feed.parseMessages(result);
			}
		}
		
	}

	@Override
	public void onComplete(Object data) {
		
	}

	@Override
	public void onError(Object data) {
		
	}
	
}
