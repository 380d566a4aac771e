/*
 * Carries one Twitter message entry (its type code, user name, id string, text and timestamp) as a
 * Parcelable. writeToParcel writes the fields as an int, three strings and a long, and the Parcel
 * constructor reads them back in exactly that order. Changing one side without the other shifts
 * every later field.
 */
package com.rendalia.lockscreen.message.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.TwitterMessageDataInfoCreator;

public class TwitterMessageDataInfo implements Parcelable {
	public static final Parcelable.Creator<TwitterMessageDataInfo> CREATOR =  
			new TwitterMessageDataInfoCreator();
	
	public int messageType;
	public String userName;
	public String idStr;
	public String text;
	public long timeStamp;

	
	public TwitterMessageDataInfo (int messageType, String userName, String idStr, String text, long timeStamp){
		this.messageType = messageType;
		this.userName = userName;
		this.idStr = idStr;
		this.text = text;
		this.timeStamp = timeStamp;

	}
	
	public TwitterMessageDataInfo (Parcel parcel){
		messageType= parcel.readInt();
		userName=parcel.readString();
		idStr=parcel.readString();
		text=parcel.readString();
		timeStamp=parcel.readLong();
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof TwitterMessageDataInfo) {
			TwitterMessageDataInfo info = (TwitterMessageDataInfo) o;
			if (info.idStr.equals(this.idStr)  &&
					info.messageType == this.messageType &&
					info.userName.equals(this.userName) &&
					info.timeStamp == this.timeStamp) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		// The timestamp is rendered through Date, which reads it as milliseconds since the epoch.
		return "TwitterMessageDataInfo [messageType=" + messageType
				+ ", userName=" + userName + ", idStr=" + idStr
				+ ", text=" + text + ", timeStamp=" + new Date(timeStamp)
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(messageType);
		dest.writeString(userName);
		dest.writeString(idStr);
		dest.writeString(text);
		dest.writeLong(timeStamp);
		
	}

}
