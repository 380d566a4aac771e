package com.rendalia.lockscreen.message;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageItemCreator;

/**
 * Field order in writeToParcel must match the Parcel constructor exactly, or every later field is
 * read wrongly.
 */
public class MessageItem implements Parcelable {
	public static final Parcelable.Creator<MessageItem> CREATOR = new MessageItemCreator();

	int type;
	long id;
	Parcelable data;

	String title;
	String content;
	String html;
	int count;
	String sender;
	long time;
	String sessionId;

	boolean enabled = true;

	List<Parcelable> parcelables = new ArrayList<Parcelable>();

	public MessageItem() {
	}

	public MessageItem(int type) {
		this.type = type;
	}

	public MessageItem(Parcel source) {
		this.type = source.readInt();
		this.id = source.readLong();
		// Enabled is stored as an int, 1 or 0, since it is written with writeInt.
		this.enabled = source.readInt() != 0;

		this.title = source.readString();
		this.content = source.readString();
		this.html = source.readString();
		this.count = source.readInt();
		this.sender = source.readString();
		this.time = source.readLong();
		this.sessionId = source.readString();

		this.data = source.readParcelable(MessageItem.class.getClassLoader());

		Parcelable[] parcelables = source.readParcelableArray(MessageItem.class.getClassLoader());
		// Arrays.asList gives a fixed-size list, so adding to or removing from parcelables after
		// unparcelling throws.
		this.parcelables = Arrays.asList(parcelables);
	}

	/**
	 * Convert the MessageItem to intent.
	 * 
	 * @param item
	 *            The MessageItem to convert.
	 * @return The intent converted from the MessageItem.
	 */
	public static Intent toIntent(MessageItem item) {
		Intent intent = new Intent();

		intent.putExtra("type", item.getType());
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		intent.putExtra("html", item.getHtml());
		intent.putExtra("count", item.getCount());
		intent.putExtra("sender", item.getSender());
		intent.putExtra("time", item.getTime());
		intent.putExtra("sessionId", item.getSessionId());
		intent.putExtra("data", item.getData());
		// Copies into an ArrayList because the extra needs that type and the stored list may be
		// fixed-size.
		intent.putParcelableArrayListExtra("items", new ArrayList<Parcelable>(item.getParcelables()));

		return intent;
	}

	/**
	 * Convert the intent to MessageItem.
	 * 
	 * @param intent
	 *            The intent to convert.
	 * @return The MessageItem converted from intent.
	 */
	public static MessageItem fromIntent(Intent intent) {
		MessageItem item = new MessageItem();
		// A missing type reads as -1, a missing count as 1 and a missing id or time as 0.
		item.setType(intent.getIntExtra("type", -1));
		item.setId(intent.getLongExtra("id", 0));
		item.setTitle(intent.getStringExtra("title"));
		item.setContent(intent.getStringExtra("content"));
		item.setHtml(intent.getStringExtra("html"));
		item.setCount(intent.getIntExtra("count", 1));
		item.setSender(intent.getStringExtra("sender"));
		item.setTime(intent.getLongExtra("time", 0));
		item.setSessionId(intent.getStringExtra("sessionId"));
		item.setData(intent.getParcelableExtra("data"));
		ArrayList<Parcelable> items = intent.getParcelableArrayListExtra("items");
		if (items != null) {
			item.setParcelables(items);
		}
		return item;
	}

	public int getType() {
		return type;
	}

	public long getId() {
		return id;
	}

	public Parcelable getData() {
		return data;
	}

	public String getTitle() {
		return title;
	}

	public List<Parcelable> getParcelables() {
		return parcelables;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setData(Parcelable value) {
		data = value;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setParcelables(List<Parcelable> parcelables) {
		this.parcelables = parcelables;
	}

	/**
	 * @param enabled
	 *            Enable or disable this message.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return True if this message is enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}

	/**
	 * @param html
	 *            the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * @return the sender
	 */
	public String getSender() {
		return sender;
	}

	/**
	 * @param sender
	 *            the sender to set
	 */
	public void setSender(String sender) {
		this.sender = sender;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the sessionID
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionID
	 *            the sessionID to set
	 */
	public void setSessionId(String sessionID) {
		this.sessionId = sessionID;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeLong(id);
		// enabled travels through Parcel but is not put into the Intent by toIntent, so fromIntent
		// always leaves it true.
		dest.writeInt(enabled ? 1 : 0);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(html);
		dest.writeInt(count);
		dest.writeString(sender);
		dest.writeLong(time);
		dest.writeString(sessionId);
		dest.writeParcelable(data, flags);

		// Sizes the array from the list; a null list would throw here.
		Parcelable[] parcels = new Parcelable[parcelables.size()];
		parcels = parcelables.toArray(parcels);
		dest.writeParcelableArray(parcels, flags);
	}
}
