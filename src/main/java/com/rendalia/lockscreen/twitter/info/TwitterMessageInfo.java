package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * One direct message as the Twitter 1.1 REST API returns it (direct_messages.json,
 * direct_messages/new.json). Field names are the JSON keys, so Gson fills them directly.
 *
 * Two messages are equal when their id_str is equal; the natural order is by numeric id, oldest
 * first, so a sorted conversation reads top to bottom and its last element is the newest.
 */
public class TwitterMessageInfo implements Unobfuscatable, Comparable<TwitterMessageInfo> {

	public String id_str;
	public String text;
	/**
	 * Twitter's form, e.g. "Wed Aug 27 13:08:45 +0000 2008".
	 */
	public String created_at;
	public String sender_screen_name;
	public String recipient_screen_name;

	@Override
	public int compareTo(TwitterMessageInfo another) {
		return Long.compare(Long.parseLong(id_str), Long.parseLong(another.id_str));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TwitterMessageInfo)) {
			return false;
		}
		TwitterMessageInfo other = (TwitterMessageInfo) o;
		return id_str == null ? other.id_str == null : id_str.equals(other.id_str);
	}

	@Override
	public int hashCode() {
		return id_str == null ? 0 : id_str.hashCode();
	}

	@Override
	public String toString() {
		return "TwitterMessageInfo [id_str=" + id_str + ", sender=" + sender_screen_name
				+ ", recipient=" + recipient_screen_name + ", text=" + text + ", created_at="
				+ created_at + "]";
	}
}
