package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.List;

/**
 * Sends every storage call to the DiskLoader instance for the context.
 */
public class TwitterStorageProxy implements TwitterDataStore {
	
	private TwitterDataStore delegate;

	public TwitterStorageProxy(Context context){
		// All instances share the store returned by DiskLoader.getInstance.
		delegate = DiskLoader.getInstance(context);
	}
	

	@Override
	public TweetInfo getTweet(String screen_name) {
		return delegate.getTweet(screen_name);
	}

	@Override
	public TweetMessageList getState() {
		return delegate.getState();
	}

	@Override
	public List<TwitterMessageInfo> getMessages(String screen_name) {
		return delegate.getMessages(screen_name);
	}

	@Override
	public void clearMessages(String screen_name) {
		delegate.clearMessages(screen_name);
	}

	@Override
	public void saveTweet(String screen_name, TweetInfo tweetInfo) {
		delegate.saveTweet(screen_name, tweetInfo);
	}

	@Override
	public boolean saveMessages(List<TwitterMessageInfo> twitterMessageInfos) {
		return delegate.saveMessages(twitterMessageInfos);
	}

	@Override
	public List<TweetInfo> getTweets(String screen_name) {
		return delegate.getTweets(screen_name);
	}

	@Override
	public void clearTweets(String screen_name) {
		delegate.clearTweets(screen_name);
	}

	@Override
	public boolean saveTweets(List<TweetInfo> tweetInfos) {
		return delegate.saveTweets(tweetInfos);
	}
}
