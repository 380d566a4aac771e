/*
 * Subscriber that fetches the Facebook home feed for a FacebookFeedManager and passes each
 * non-empty response to parseHomeFeed. isEnabled loads the token that getMessage puts into the
 * URL, so it has to run first.
 */
package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.model.FacebookInfor;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.text.MessageFormat;
import java.util.Calendar;

public class HomeFeedTask implements MessageSubscriber {
	
	private FacebookFeedManager feed;

	public HomeFeedTask(FacebookFeedManager feed) {
		this.feed = feed;
	}

	@Override
	public MessageProtocal getMessage() {
		// The token fills the home-feed URL's first placeholder, and "home_url" is the key that
		// tags this request.
		String HomeUrl = MessageFormat.format(FacebookConfig.homeFeedUrl,
				feed.accessToken);
		MessageProtocal message = new MessageProtocal();
		message.setUrl(HomeUrl);
		message.setUrlKey("home_url");
		return message;
	}

	@Override
	public void onNext(Object data) {
		if(data != null){
			String result = (String) data;
			if (!StringUtils.isEmpty(result) && feed != null) {
				feed.parseHomeFeed(result);
			}
		}
	}
	
	@Override
	public void onComplete(Object data) {
	}
	
	@Override
	public void onError(Object data) {
	}
	
	/**
	 * Sets lastSyncTime to thirty minutes ago if it is missing. When offline, it rebroadcasts up
	 * to five stored unread entries, oldest first, and declines; otherwise isReceiveEnabled
	 * decides. Any exception, such as a null query result, returns false.
	 */
	@Override
	public boolean isEnabled() {
		try {
			if(feed.lastSyncTime == null){
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MINUTE, -30);
				feed.lastSyncTime = feed.timeFormat.format(calendar.getTime());
			}
			if(!AndroidUtils2.isNetworkAvailable(feed.context)){
				try {
					feed.unreadInfors = feed.db.findAll(Selector.from(FacebookInfor.class).where(WhereBuilder.b("time", ">", feed.lastSyncTime).and("isReaded", "=", "N"))
							.orderBy("time", true).limit(5));
				} catch (DbException e) {
					e.printStackTrace();
				}
				for(int i = feed.unreadInfors.size()-1; i >= 0 ; i--){
					feed.sendDataToScreen(feed.context, feed.unreadInfors.get(i));
				}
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
	
}
