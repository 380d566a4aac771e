/*
 * Wraps a list of MessageItem objects so it can travel in an Android Parcel. writeToParcel
 * flattens the list into a Parcelable array. The Parcel constructor reads that array back and
 * casts each element to MessageItem, so a parcel written elsewhere must hold MessageItem elements
 * in that slot.
 */
package com.rendalia.lockscreen.message.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationItemCreator;

public class NotificationItem implements Parcelable{

	public static final Parcelable.Creator<NotificationItem> CREATOR =  
			new NotificationItemCreator();

	List<MessageItem> messageItems = new ArrayList<MessageItem>();

	public NotificationItem(){
	}

	public NotificationItem(Parcel parcel){
		Parcelable[] parcelableArray = parcel.readParcelableArray(NotificationItem.class.getClassLoader());
		messageItems.clear();
		// A null array leaves the list empty rather than failing.
		if (parcelableArray != null) {
			for (Parcelable p : parcelableArray) {
				messageItems.add((MessageItem) p);
			}
		}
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
