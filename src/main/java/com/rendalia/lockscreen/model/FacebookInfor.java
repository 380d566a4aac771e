package com.rendalia.lockscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import unnamed.FacebookInforCreator;

/**
 * One Facebook notification shown on the lock screen: a comment (type 0), like (1), share (2) or
 * unread inbox thread (3). Stored in the database, keyed by the Graph id, and carried to the lock
 * screen as the data of a type 4 MessageItem.
 *
 * time is "yyyy-MM-dd HH:mm:ss" once stored, so string comparisons on it follow time order.
 * isReaded is "N" until the item is opened or dismissed, then "Y"; it is not parcelled.
 * Field order in writeToParcel must match FacebookInforCreator exactly.
 */
@Table(name = "FacebookInfor")
public class FacebookInfor implements Parcelable, Unobfuscatable {
	public static final Parcelable.Creator<FacebookInfor> CREATOR = new FacebookInforCreator();

	public String id;
	@Column(column = "name")
	public String name;
	@Column(column = "time")
	public String time;
	@Column(column = "type")
	public int type;
	@Column(column = "message")
	public String message;
	@Column(column = "messageCount")
	public int messageCount;
	@Column(column = "comment")
	public String comment;
	@Column(column = "link")
	public String link;
	@Column(column = "isReaded")
	public String isReaded = "N";

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public String getComment() {
		return comment;
	}

	public String getLink() {
		return link;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(comment);
		dest.writeString(id);
		dest.writeString(link);
		dest.writeString(message);
		dest.writeInt(messageCount);
		dest.writeString(name);
		dest.writeString(time);
		dest.writeInt(type);
	}
}
