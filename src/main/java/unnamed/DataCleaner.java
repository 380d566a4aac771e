/*
 * Keeps tweet rows of a MessageAdapter in step with stored tweets, as a MessageTypeHandler for
 * items whose data is a TwitterMessageDataInfo. Items with messageType 1 get one row per tweet.
 * Items with messageType 2 are merged into one row per userName: tweetIds records the userNames
 * that have such a row, and contentMap holds each one's latest text. Row counts come from the
 * TwitterStorageProxy, and close swipes delete from it. The constructor publishes the newest
 * instance through getInstance, while removeFromAdapter and removeTweetItem rely on the adapter
 * field set by an earlier view, intent or swipe callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;
import com.rendalia.lockscreen.twitter.TwitterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataCleaner extends MessageTypeHandler {

	private Context context;
	/**
	 * Holds userNames, not tweet ids: each entry marks a sender that acceptIntent gave a group
	 * row, and entries are dropped in onItemClose, removeFromAdapter and onAttach.
	 */
	private List<String> tweetIds;
	private TwitterStorageProxy tweetStore;
	/**
	 * The last adapter passed to getView, bindView, acceptIntent, onItemClose or onItemOpen; it
	 * stays null until one of them runs.
	 */
	private MessageAdapter adapter;
	private static DataCleaner instance;
	/**
	 * The latest tweet text per userName, written by addOrUpdateGroup and read by bindView to fill
	 * the group row's content.
	 */
	private Map<String,String> contentMap;

	public DataCleaner(Context context) {
		super();
		this.context = context;
		tweetIds = new ArrayList<String>();
		contentMap = new HashMap<String,String>();
		tweetStore = new TwitterStorageProxy(context);
		
		// Each new instance replaces the static one, so getInstance returns the most recently
		// constructed handler.
		setInstance(this);
	}

	private View buildSingleView(TwitterMessageDataInfo data) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_item_message_tweet, null);

		ImageView imgViewIcon = (ImageView) view.findViewById(R.id.imgViewIcon);
		TextView count = (TextView) view.findViewById(R.id.txtViewCount);
		TextView title = (TextView) view
				.findViewById(R.id.txtViewScreenName);
		TextView time = (TextView) view
				.findViewById(R.id.txtViewTime);
		TextView content = (TextView) view
				.findViewById(R.id.txtViewContent);
		// 打开多行
		content.setSingleLine(false);
		content.setMaxLines(2);

		title.setText(data.userName);
		time.setText(MessageFormatUtils.formatTime(data.timeStamp));
		content.setText(data.text);
		
		// INVISIBLE keeps the count's space in the layout, unlike the GONE used for group rows.
		count.setVisibility(View.INVISIBLE);
		return view;
	}

	private TwitterMessageDataInfo getTweetInfo(MessageItem item) {
		// The cast assumes the item's data is a TwitterMessageDataInfo; any other data type throws
		// ClassCastException.
		return (TwitterMessageDataInfo)item.getData();
	}

	public static DataCleaner getInstance() {
		return instance;
	}

	private void addItem(MessageAdapter adapter, MessageItem item) {
		// Appends to the end of the source list with no duplicate check and no refresh call.
		List<MessageItem> items = adapter.getSourceItems();
		items.add(item);
	}

	private void removeSingle(TwitterMessageDataInfo tweetInfo) {
		String tweetId = tweetInfo.idStr;
		// Deletes only the stored copy, matched by idStr; the adapter row is not touched here.
		tweetStore.removeTweet(tweetId);

	}

	private static void setInstance(DataCleaner dataCleaner) {
		instance = dataCleaner;
	}

	private View buildGroupView(TwitterMessageDataInfo data) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_item_message_tweet, null);

		ImageView imgViewIcon = (ImageView) view.findViewById(R.id.imgViewIcon);
		TextView count = (TextView) view.findViewById(R.id.txtViewCount);
		TextView title = (TextView) view
				.findViewById(R.id.txtViewScreenName);
		TextView time = (TextView) view
				.findViewById(R.id.txtViewTime);
		TextView content = (TextView) view
				.findViewById(R.id.txtViewContent);
		// 打开多行
		content.setSingleLine(false);
		content.setMaxLines(2);

		title.setText(data.userName);
		time.setText(MessageFormatUtils.formatTime(data.timeStamp));
		String name = context.getResources().getString(R.string.twitter_message_title);
		// Group content reads as the title resource, a colon, then data.text; bindView later
		// rebuilds it from contentMap instead.
		content.setText(name+":"+data.text);
		
		// The count is only shown when the sender has more than one stored message.
		int count2 = tweetStore.getMessages(data.userName).size();
		if(count2<=1){
			count.setVisibility(View.GONE);
		}else{
			count.setText(MessageFormatUtils.formatCount(count2));
		}

		return view;
	}

	private void addOrUpdateGroup(MessageAdapter adapter, MessageItem item) {
		TwitterMessageDataInfo info = getTweetInfo(item);

		// 如果 tweetIds 中已经包含了这个用户
		MessageItem group = tweetIds.contains(info.userName) ? findGroupItem(adapter, info.userName) : null;
		if (group != null) {
			// 更新这条信息
			TwitterMessageDataInfo existingInfo = getTweetInfo(item);
			item = group;
			item.setData(existingInfo);
			item.setTime(existingInfo.timeStamp);
			Logger2.logHeader("update ----" + existingInfo);
			contentMap.put(info.userName, info.text);
			// The group item is changed in place, so a redraw is enough and no list insert is
			// needed.
			adapter.refresh();
		} else {
			// The contains check keeps duplicate userNames out of tweetIds.
			if (!tweetIds.contains(info.userName)) {
				tweetIds.add(info.userName);
			}
			contentMap.put(info.userName, info.text);
			adapter.getSourceItems().add(item);
		}
	}

	private void removeGroupTweet(TwitterMessageDataInfo item) {
		String sender = item.userName;
		// Removes every stored message from that sender, which is the store the group row's count
		// is read from.
		tweetStore.removeMessagesFrom(sender);
	}

	@Override
	public long getItemId(MessageItem item) {
		// Uses the item type as the row id, so items of the same type share an id.
		return item.getType();
	}

	@Override
	public View getView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent) {
		this.adapter = adapter;
		MessageItem item = (MessageItem) adapter.getItem(position);
		TwitterMessageDataInfo tweetInfo = getTweetInfo(item);

		// messageType 1: single tweet, 2: grouped tweets
		View view = null;
		// messageType picks the builder: 1 shows the tweet text alone, 2 shows the prefixed text
		// and a stored-message count.
		if(tweetInfo.messageType == 1){
			view = buildSingleView(tweetInfo);
		}else if(tweetInfo.messageType == 2){
			view = buildGroupView(tweetInfo);
		}

		MessageAdapter.setGuideText(view, R.string.lbl_slide_guide_left_clean,
				R.string.lbl_slide_guide_right_view);
		return view;
	}

	public MessageItem findGroupItem(MessageAdapter adapter, String screenName) {
		List<MessageItem> items = adapter.getSourceItems();
		for (MessageItem item : items) {
			// Only type 3 items are considered, and of those only messageType 2 rows whose
			// userName equals screenName; the first match is returned, else null.
			if (item.getType() != 3) {
				continue;
			}

			TwitterMessageDataInfo info = getTweetInfo(item);
			if (info.messageType == 2
					&& info.userName.equals(screenName)) {
				return item;
			}
		}

		return null;
	}

	@Override
	public void refresh(MessageAdapter adapter) {
		Logger2.logHeader("+++++++++++++++++++");
		List<MessageItem> sourceItems = adapter.getSourceItems();
		DiskLoader instance = DiskLoader.getInstance(context);
		// The disk list marks tweets to drop: any source item whose data equals one of its entries
		// is removed.
		List<TwitterMessageDataInfo> messageDataList = instance.getMessageDataList();
		List<MessageItem> removeList = new ArrayList<MessageItem>();
		if(sourceItems!=null && removeList !=null && messageDataList != null){
			for (MessageItem item : sourceItems) {
				Parcelable data = item.getData();
				if(data!=null && data instanceof TwitterMessageDataInfo){
					if(messageDataList.contains(data)){
						Logger2.logHeader(data.toString());
						removeList.add(item);
					}
				}
			}
		}
		
		// Removal happens after the scan, so the source list is not changed while it is being
		// iterated.
		for (MessageItem messageItem : removeList) {
			Logger2.logHeader("---------------");
			adapter.removeItem(messageItem);
		}
	}

	@Override
	public void bindView(MessageAdapter adapter, int position, View convertView,
			ViewGroup parent) {
		this.adapter = adapter;
		MessageItem item = (MessageItem) adapter.getItem(position);

		TwitterMessageDataInfo data = getTweetInfo(item);
		// Only group rows are rebound here; messageType 1 rows keep what buildSingleView set.
		if (data.messageType == 2) {
			TextView count = (TextView) convertView
					.findViewById(R.id.txtViewCount);
			TextView content = (TextView) convertView
					.findViewById(R.id.txtViewContent);
			TextView time = (TextView) convertView.findViewById(R.id.txtViewTime);

			time.setText(MessageFormatUtils.formatTime(data.timeStamp));
			// The count is only shown when the sender has more than one stored message.
			int count2 = tweetStore.getMessages(data.userName).size();
			if(count2<=1){
				count.setVisibility(View.GONE);
			}else{
				// VISIBLE is set again because a reused row may have been hidden for an earlier
				// sender with one message; for example, three stored messages show formatCount(3).
				count.setVisibility(View.VISIBLE);
				count.setText(MessageFormatUtils.formatCount(count2));
			}
			String name = context.getResources().getString(R.string.twitter_message_title);
			// Content comes from contentMap, the last text addOrUpdateGroup recorded for this
			// sender, rather than from the row's own data.
			content.setText(name + ":" +contentMap.get(data.userName));
			
		} else if(data.messageType == 1){
			
		}

	}

	@Override
	public void onAttach(MessageAdapter adapter, Context context,
			AdapterView<?> adapterView) {
		super.onAttach(adapter, context, adapterView);
		// Purges the stored messages of every sender that had a group row, then forgets all of
		// them, so groups start empty after each attach.
		Iterator<String> iterator = tweetIds.iterator();
		while (iterator.hasNext()) {
			String twitterId = iterator.next();
			tweetStore.removeMessagesFrom(twitterId);
		}
		tweetIds.clear();
	}

	@Override
	public void onItemClose(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		Logger2.logMessage("onRemoved.");
		this.adapter = adapter;
		MessageItem item = (MessageItem)adapter.getItem(position);
		TwitterMessageDataInfo tinfo = getTweetInfo(item);

		// Closing a group row deletes all of the sender's stored messages and its tweetIds entry,
		// and closing a single row deletes one stored tweet; neither removes the row from the
		// adapter here.
		if (tinfo.messageType == 2) {
			removeGroupTweet(tinfo);
			tweetIds.remove(tinfo.userName);
		} else if(tinfo.messageType == 1) {
			removeSingle(tinfo);
		}
	}

	public void removeFromAdapter(String userName) {
		// Requires adapter to have been set by an earlier callback; otherwise getSourceItems is
		// called on null and throws NullPointerException.
		List<MessageItem> items = adapter.getSourceItems();
		for (MessageItem item : items) {
			if (item.getType() != 3) {
				continue;
			}

			TwitterMessageDataInfo info = getTweetInfo(item);
			if (info.messageType == 2
					&& info.userName.equals(userName)) {
				// Returning straight after the removal keeps the for-each loop from advancing over
				// the changed list.
				items.remove(item);
				tweetIds.remove(userName);
				return;
			}
		}
		// The userName is dropped from tweetIds even when no row matched.
		tweetIds.remove(userName);
	}

	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		this.adapter = adapter;
		Logger2.logHeader("onRecieve~~~~");
		MessageItem item = MessageItem.fromIntent(intent);
		
		TwitterMessageDataInfo data = getTweetInfo(item);
		// messageType 1 tweets are appended as new rows, messageType 2 tweets join or create the
		// sender's group row, and any other type is ignored.
		if(data.messageType == 1){
			addItem(adapter,item);
		}else if (data.messageType == 2) {
			addOrUpdateGroup(adapter, item);
		}

		// Returns false whether or not a row was added.
		return false;
	}

	@Override
	public boolean canClear(MessageItem item) {
		return true;
	}

	@Override
	public void onItemOpen(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		Logger2.logMessage("onRightSwap.");
		this.adapter = adapter;
		MessageItem item = (MessageItem) adapter.getItem(position);
		TwitterMessageDataInfo tweetInfo = getTweetInfo(item);
		
		// Opening any row, single or group, passes that row's data to TwitterActivity.
		TwitterActivity.start(context, tweetInfo);
	}

	public void removeTweetItem(String removeId) {
		// Matches the first type 3 item whose idStr equals removeId; removeId must be non-null,
		// since equals is called on it.
		List<MessageItem> items = adapter.getSourceItems();
		for (MessageItem item : items) {
			if (item.getType() != 3) {
				continue;
			}

			if(removeId.equals(getTweetInfo(item).idStr)){
				Logger2.logHeader("start remove tweet-----");
				long timeNow = System.currentTimeMillis();
				items.remove(item);
				long timeNow2 = System.currentTimeMillis();
				long dettime = timeNow2 - timeNow;
				Logger2.logHeader("remove tweet time is "+dettime);
				// Breaking right after the removal keeps the for-each loop from touching the
				// changed list.
				break;
			}
		}
	}

}
