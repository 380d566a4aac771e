/*
 * Uses the same parcel layout as NotificationItem: the MessageItem list is written as one
 * Parcelable array and rebuilt element by element with a cast back to MessageItem. getMessageItems
 * hands out the live list, so changes made through it alter what a later writeToParcel sends.
 */
package com.rendalia.lockscreen.message.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SmsItemCreator;

public class SmsMessageItem implements Parcelable{
	public static final Parcelable.Creator<SmsMessageItem> CREATOR =  
			new SmsItemCreator();

	List<MessageItem> messageItems = new ArrayList<MessageItem>();

	public SmsMessageItem(){
	}

	public SmsMessageItem(Parcel parcel){
		Parcelable[] parcelableArray = parcel.readParcelableArray(SmsMessageItem.class.getClassLoader());
		messageItems.clear();
		// A null array leaves the list empty rather than failing.
		if (parcelableArray != null) {
			for (Parcelable p : parcelableArray) {
				messageItems.add((MessageItem) p);
			}
		}
	}



	public List<MessageItem> getMessageItems() {
		return messageItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Parcelable[] parcelable = new Parcelable[messageItems.size()];
		dest.writeParcelableArray(messageItems.toArray(parcelable), flags);
	}
}
