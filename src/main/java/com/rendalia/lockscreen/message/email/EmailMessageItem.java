/*
 * Holds the title, sender, date, snippet and folder of one email as strings and carries them
 * across processes through Android's Parcel. writeToParcel and the Parcel constructor must write
 * and read the five fields in the same order, since a Parcel stores no field names; the CREATOR is
 * what the platform uses to rebuild instances.
 */
package com.rendalia.lockscreen.message.email;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EmailMessageItemCreator;

public class EmailMessageItem implements Parcelable {

	public static final Parcelable.Creator<EmailMessageItem> CREATOR = new EmailMessageItemCreator();

	String title;
	String sender;
	String date;
	String snippet;
	String folder;

	public EmailMessageItem() {
	}

	public EmailMessageItem(Parcel source) {
		this.title = source.readString();
		this.sender = source.readString();
		this.date = source.readString();
		this.snippet = source.readString();
		this.folder = source.readString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFolder() {
		return folder;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(sender);
		dest.writeString(date);
		dest.writeString(snippet);
		dest.writeString(folder);
	}

}
