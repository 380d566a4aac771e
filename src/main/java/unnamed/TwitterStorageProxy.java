/*
 * Forwards each TwitterDataStore call unchanged to the store returned by DiskLoader.getInstance
 * for the given context. The pullers depend on this type instead of the loader itself, and each
 * proxy looks up its delegate once, at construction.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.List;

public class TwitterStorageProxy implements TwitterDataStore {
	
	/**
	 * Set in the constructor and never replaced, so every call on this proxy reaches the same
	 * delegate.
	 */
	private TwitterDataStore delegate;

	public TwitterStorageProxy(Context context){
		delegate = DiskLoader.getInstance(context);
	}
	

	@Override
	public TweetInfo getTweet(String screen_name) {
		return delegate.getTweet(screen_name);
	}

	@Override
	public TweetMessageList getMessageList() {
		return delegate.getMessageList();
	}

	@Override
	public List<TwitterMessageInfo> getMessages(String screen_name) {
		return delegate.getMessages(screen_name);
	}

	@Override
	public void removeTweet(String screen_name) {
		delegate.removeTweet(screen_name);
	}

	@Override
	public void addTweet(String screen_name, TweetInfo tweetInfo) {
		delegate.addTweet(screen_name, tweetInfo);
	}

	@Override
	public boolean storeMessages(List<TwitterMessageInfo> twitterMessageInfos) {
		return delegate.storeMessages(twitterMessageInfos);
	}

	@Override
	public List<TweetInfo> getTweets(String screen_name) {
		return delegate.getTweets(screen_name);
	}

	@Override
	public void removeMessagesFrom(String screen_name) {
		delegate.removeMessagesFrom(screen_name);
	}

	@Override
	public boolean storeTweets(List<TweetInfo> tweetInfos) {
		return delegate.storeTweets(tweetInfos);
	}
}
