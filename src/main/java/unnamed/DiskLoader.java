/*
 * DiskLoader keeps fetched tweets and direct messages in memory, one instance per application, and
 * mirrors them into a TweetMessageList that holds the combined feed newest first. storeTweets and
 * storeMessages pass each item to storeTweet or storeMessage. Those methods read the signed-in
 * screen name from TwitterPrefs on every call, index the item and insert a summary entry into
 * messageList. The removal methods drop both the indexed item and its feed entries. tweetsByUser
 * is filled only through addTweet and messageDataList only through its setter; the store path
 * touches neither.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DiskLoader implements TwitterDataStore
{
  private Map<String, TweetInfo>              tweetsById;
  private Map<String, List<TwitterMessageInfo>> messagesByUser;
  private Map<String, List<TweetInfo>>        tweetsByUser;

  private List<TwitterMessageDataInfo>        messageDataList;
  private TweetMessageList                    messageList;

  private Context                             context;
  private String                              currentUser;

  private DiskLoader(Context context)
  {
    tweetsById = new TreeMap<String, TweetInfo>();
    messagesByUser = new HashMap<String, List<TwitterMessageInfo>>();
    tweetsByUser = new HashMap<String, List<TweetInfo>>();

    this.context = context;
    messageList = new TweetMessageList();
  }

  /**
   * The instance is cached on the MainApplication field, so all callers share the same maps. It is
   * built with the application context, not the context passed in.
   */
  public static DiskLoader getInstance(Context context) 
  {
    MainApplication application = (MainApplication)context.getApplicationContext();
    if (application.diskLoader == null)
    {
      application.diskLoader = new DiskLoader(application);
    }
    return application.diskLoader;
  }

  @Override
  public TweetInfo getTweet(String tweetId) 
  {
    return tweetsById.get(tweetId);
  }

  @Override
  public TweetMessageList getMessageList() 
  {
    return messageList;
  }

  public List<TwitterMessageDataInfo> getMessageDataList() 
  {
    return messageDataList;
  }

  @Override
  public boolean storeTweets(List<TweetInfo> tweets) 
  {
    // Returns true if at least one tweet was stored as new; a null or empty list returns false.
    boolean ret = false;
    if (tweets != null)
    {
      for (TweetInfo info : tweets) 
      {
        if (storeTweet(info))
        {
          ret = true;
        }
      }
    }
    return ret;
  }

  @Override
  public boolean storeMessages(List<TwitterMessageInfo> messages) 
  {
    boolean ret = false;
    if (messages != null)
    {
      for (TwitterMessageInfo info : messages) {
        if (storeMessage(info)) {
          ret = true;
        }
      }
    }
    return ret;
  }

  @Override
  public void removeTweet(String tweetId) 
  {
    // Only type 1 feed entries with this id are removed; tweetsByUser keeps any copy added through
    // addTweet.
    tweetsById.remove(tweetId);
    messageList.removeIncoming(tweetId);
  }

  @Override
  public void removeMessagesFrom(String idStr) {
    // The argument is used as the key in messagesByUser and is matched against the userName of
    // type 2 feed entries.
    messagesByUser.remove(idStr);
    messageList.removeOutgoing(idStr);
  }

  @Override
  public List<TweetInfo> getTweets(String userName) 
  {
    return tweetsByUser.get(userName);
  }

  @Override
  public List<TwitterMessageInfo> getMessages(String userName) 
  {
    return messagesByUser.get(userName);
  }

  @Override
  public void addTweet(String userName, TweetInfo tweet)
  {
    List<TweetInfo> tweets = tweetsByUser.get(userName);
    if(tweets==null){
      tweets = new ArrayList<TweetInfo>();
      tweetsByUser.put(userName, tweets);
    }
    tweets.add(tweet);
  }

  public void setMessageDataList(List<TwitterMessageDataInfo> messageDataList)
  {
    this.messageDataList = messageDataList;
  }

  public boolean storeTweet(TweetInfo tweet) 
  {
    boolean newEntry = true;
    currentUser = TwitterPrefs.getScreenName(context);
    // Tweets written by the signed-in user are skipped and report false.
    if (currentUser.equals(tweet.user.screen_name))
    {
      newEntry = false;
      return newEntry;
    }
    // An id already present is replaced in the TreeMap and still reports true, and a further feed
    // entry is added for it.
    tweetsById.put(tweet.id_str, tweet);
    // message type 1: tweet
    TwitterMessageDataInfo data = new TwitterMessageDataInfo(1,
        tweet.user.screen_name, tweet.id_str,tweet.text, TweetUtils.parseTwitterDate(tweet.created_at).getTime());
    messageList.insertSorted(data);
    return newEntry;
  }

  public boolean storeMessage(TwitterMessageInfo message) 
  {
    boolean newEntry = true;
    currentUser = TwitterPrefs.getScreenName(context);
    String otherParty;

    // otherParty is the recipient for messages the user sent and the sender for messages received,
    // so both directions of one conversation share a key.
    if (message.sender_screen_name.equals(currentUser))
    {
      otherParty = message.recipient_screen_name;
    } 
    else
    {
      otherParty = message.sender_screen_name;
    }
    // Dropping earlier type 2 entries for this party first leaves at most one direct-message entry
    // per party in the feed, namely the one stored last.
    messageList.removeOutgoing(otherParty);
    // message type 2: direct message
    TwitterMessageDataInfo data = new TwitterMessageDataInfo(2, otherParty,
            message.id_str,message.text, TweetUtils.parseTwitterDate(message.created_at).getTime());
    messageList.insertSorted(data);

    List<TwitterMessageInfo> userMsgs = messagesByUser.get(otherParty);
    if (userMsgs == null)
    {
      userMsgs = new ArrayList<TwitterMessageInfo>();
      messagesByUser.put(otherParty, userMsgs);
      userMsgs.add(message);
    } 
    else if (!userMsgs.contains(message))
    {
      userMsgs.add(message);
    } 
    else
    {
      // A message already in the party's list, as judged by contains, reports false, although its
      // feed entry was still replaced above.
      newEntry = false;
    }
    return newEntry;
  }
}
