/*
 * Contract for storing fetched tweets and direct messages, reading them back by id or user,
 * removing them, and exposing the merged TweetMessageList. storeTweets and storeMessages return a
 * boolean.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.List;

public interface TwitterDataStore {
	  public boolean storeTweets(List<TweetInfo> tweets);
	  public TweetInfo getTweet(String tweetId);
	  public void removeTweet(String tweetId);
	  public List<TweetInfo> getTweets(String userName);
	  public void addTweet(String userName, TweetInfo tweet);

	  public boolean storeMessages(List<TwitterMessageInfo> messages);
	  public List<TwitterMessageInfo> getMessages(String userName);
	  public void removeMessagesFrom(String userId);

	  public TweetMessageList getMessageList();
	}
