package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * One tweet as the Twitter 1.1 REST API returns it (statuses/*, favorites/create). Field names are
 * the JSON keys, so Gson fills them directly. Serializable because a tweet travels in a fragment's
 * arguments bundle.
 *
 * Two tweets are equal when their id_str is equal; the natural order is by numeric id, oldest
 * first, so after sorting the last element is the newest tweet.
 */
public class TweetInfo implements Unobfuscatable, Serializable, Comparable<TweetInfo> {

	private static final long serialVersionUID = 1L;

	public String id_str;
	public String text;
	/**
	 * Twitter's form, e.g. "Wed Aug 27 13:08:45 +0000 2008".
	 */
	public String created_at;
	public UserInfo user;
	public EntitiesInfo entities;
	/**
	 * Holds the media list with every attached photo; entities.media holds only the first.
	 */
	public EntitiesInfo extended_entities;
	public boolean retweeted;
	public boolean favorited;
	public int retweet_count;
	public int favorite_count;

	/**
	 * The author of a tweet ("user" object).
	 */
	public static class UserInfo implements Unobfuscatable, Serializable {

		private static final long serialVersionUID = 1L;

		public String screen_name;
		public String name;
		public String profile_image_url;
	}

	@Override
	public int compareTo(TweetInfo another) {
		return Long.compare(Long.parseLong(id_str), Long.parseLong(another.id_str));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TweetInfo)) {
			return false;
		}
		TweetInfo other = (TweetInfo) o;
		return id_str == null ? other.id_str == null : id_str.equals(other.id_str);
	}

	@Override
	public int hashCode() {
		return id_str == null ? 0 : id_str.hashCode();
	}

	@Override
	public String toString() {
		return "TweetInfo [id_str=" + id_str + ", user=" + (user == null ? null : user.screen_name)
				+ ", text=" + text + ", created_at=" + created_at + "]";
	}
}
