/*
 * Converts fetched tweets and direct messages into MessageItem intents and sends them on a local
 * broadcast. Tweets produce one broadcast each. Direct messages are first grouped by conversation
 * partner, and each group gets one broadcast. The screen name used for grouping is reloaded from
 * TwitterPrefs on every notifyMessages call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageNotifier {

	public Context context;
	public String currentUser;

	public MessageNotifier(Context context){
		this.context = context;
	}

	private MessageItem buildMessageItem(boolean isMessage,String from,String message,String describe,String createdAt){
		// Direct messages are marked 2 and tweets 1 in the data info.
		int type = isMessage ? 2
			: 1;
		// createdAt must be in the format parseTwitterDate accepts; its epoch milliseconds become
		// both the data timestamp and the item time.
		Date date = TweetUtils.parseTwitterDate(createdAt);
		long timeStamep = date.getTime();
		// Line breaks become spaces so the description stays on one line, for example "hi\nthere"
		// becomes "hi there".
		describe = describe.replace("\n" ," ");
		TwitterMessageDataInfo info = new TwitterMessageDataInfo(type,from,message,describe,timeStamep);
		MessageItem item = new MessageItem();
		item.setType(3);
		Logger2.debug("buildTimeStamep "+timeStamep);
		item.setTime(timeStamep);
		item.setData(info);
		return item;
	}

	private void broadcastMessage(boolean isMessage,String from,String message,String describe,String createdAt){
	    Logger2.debug("sendBroadcast~~~~");

		MessageItem item = buildMessageItem(isMessage,from,message,describe,createdAt);
		Intent intent = MessageItem.toIntent(item);
		intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
		// Sent through LocalBroadcastManager, so only receivers registered for this action in the
		// same process get it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void notifyTweets(List<TweetInfo> list) {
		for (TweetInfo tweetInfo: list) {
			// The tweet's id goes in the message argument and its text in the description
			// argument, matching the order buildMessageItem expects.
			broadcastMessage(false, tweetInfo.user.screen_name, tweetInfo.id_str, tweetInfo.text, tweetInfo.created_at);
		}
	}

	/**
	 * Groups the messages by conversation partner and notifies only the last one of each group.
	 */
	public void notifyMessages(List<TwitterMessageInfo> messages) {
		// Reloaded each time, so a changed login is reflected in the grouping without creating a
		// new notifier.
		currentUser = TwitterPrefs.getScreenName(context);
		Map<String,List<TwitterMessageInfo>> groupedMap = MessageGrouper.groupBySender(messages, currentUser);
		for (String sender: groupedMap.keySet()) {
			List<TwitterMessageInfo> collection =  groupedMap.get(sender);
			// A group list is created only when a message is added to it, so it is never empty and
			// this index is always valid.
			TwitterMessageInfo msg = collection.get(collection.size()-1);
			broadcastMessage(true, sender, msg.id_str, msg.text, msg.created_at);
		}
	}
}
