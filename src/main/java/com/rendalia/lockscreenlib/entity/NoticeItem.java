/*
 * Parcelable record of one notification event, passed from the listener service to receivers.
 * writeToParcel and the Parcel constructor must use the same field order (id, type, postTime,
 * title, text, subText, packageName, notification); changing one without the other misreads every
 * field after the change. fromIntent reads the item back out of a broadcast by the same extra key
 * the sender uses.
 */
package com.rendalia.lockscreenlib.entity;

import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NoticeItemCreator;

/**
 * 通知bean
 */
public class NoticeItem implements Parcelable {

	/** 消息 Id。 **/
	public long id = 0;
	/** 消息标题 **/
	public String title = "";
	/** 消息源。 **/
	public String packageName = "";
	/** 消息内容。 **/
	public String text = "";
	/** 消息备用内容。 **/
	public String subText = "";
	/** 消息类型。 **/
	public int type = 0;
	/** 消息受到时间 **/
	public long postTime = System.currentTimeMillis();
	/** 通知对象。 **/
	public Notification notification;

	public NoticeItem() {

	}

	public NoticeItem(Parcel in) {

		id = in.readLong();
		type = in.readInt();
		postTime = in.readLong();
		title = in.readString();
		text = in.readString();
		subText = in.readString();
		packageName = in.readString();
		notification = in.readParcelable(Notification.class.getClassLoader());
	}

	public static NoticeItem fromIntent(Intent intent) {

		return intent.getParcelableExtra("com.avazu.lockscreenlib.KEY_NF_NOTOCE_BUDLE");
	}

	public static final Parcelable.Creator<NoticeItem> CREATOR = new NoticeItemCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(type);
		dest.writeLong(postTime);
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(subText);
		dest.writeString(packageName);
		dest.writeParcelable(notification, flags);

	}
}
