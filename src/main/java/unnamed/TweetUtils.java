/*
 * Helpers around the Twitter REST flow: parsing dates, ids and form-encoded OAuth responses,
 * cleaning and highlighting tweet text, and building URLs. filterTweets and filterMessages prune
 * fetched lists below a given id and decode HTML entities in what remains. findMaxTweetId and
 * findMaxMessageId compute the highest id in a list. The entity map is the only shared state and
 * is built lazily on first use.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.rendalia.lockscreen.twitter.info.EntitiesInfo;
import com.rendalia.lockscreen.twitter.info.HashTagInfo;
import com.rendalia.lockscreen.twitter.info.MediaInfo;
import com.rendalia.lockscreen.twitter.info.RequestTokenResult;
import com.rendalia.lockscreen.twitter.info.SymbolInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.rendalia.lockscreen.twitter.info.UrlInfo;
import com.rendalia.lockscreen.twitter.info.UserMetionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import com.rendalia.lockscreen.util.ServerSetting;

public class TweetUtils 
{
  private static Map<String, String> htmlEntities;

  /**
   * Returns null when parsing fails, since every exception, including one from a null tdate, is
   * swallowed.
   */
  public static Date parseTwitterDate(String tdate) 
  {
    Date d = null;
    try 
    {
      // A new formatter per call means no SimpleDateFormat is shared across threads.
      // Locale.ENGLISH lets English day and month names parse under any device locale.
      SimpleDateFormat twitterFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy",Locale.ENGLISH);
      twitterFormat.setLenient(true);
      d = twitterFormat.parse(tdate);
    } catch (Exception e) {
    }
    return d;
  }

  public static String decodeHtmlEntities(String s)
  {
    if (s != null)
    {
      if (htmlEntities == null)
      {
        htmlEntities = buildEntityMap();
      }
      // Keys are applied one after another in HashMap iteration order, so text produced by one
      // replacement can be matched by a later key.
      for (Map.Entry<String, String> e : htmlEntities.entrySet()) 
      {
        s = s.replace(e.getKey(), e.getValue());
      }
    }
    return s;
  }

  private static Map<String, String> buildEntityMap()
  {
    // The map is assigned to the field as well as returned, so the field holds the complete map
    // before decodeHtmlEntities iterates it.
    htmlEntities = new HashMap<String, String>();
    htmlEntities.put("&#34;", "\"");
    htmlEntities.put("&quot;", "\"");
    htmlEntities.put("&#39;", "'");
    htmlEntities.put("&apos;", "'");
    htmlEntities.put("&#38;", "&");
    htmlEntities.put("&amp;", "&");
    htmlEntities.put("&#60;", "<");
    htmlEntities.put("&lt;", "<");
    htmlEntities.put("&#62;", ">");
    htmlEntities.put("&gt;", ">");
    return htmlEntities;
  }

  public static SpannableString highlightEntities(TweetInfo tweet)
  {
    // Every kind of entity gets the same color span over its range from indices[0] to indices[1]
    // in the original text. Kinds whose list is null are skipped.
    SpannableString spanText = new SpannableString(tweet.text);

    EntitiesInfo entities = tweet.entities;
    if (entities != null) 
    {
      if (entities.user_mentions != null) 
      {
        for (UserMetionInfo item : entities.user_mentions)
        {
          spanText.setSpan(new ForegroundColorSpan(-16720728), item.indices[0], item.indices[1], 17);
        }
      }

      if (entities.hashtags != null)
      {
        for (HashTagInfo item : entities.hashtags)
        {
          spanText.setSpan(new ForegroundColorSpan(-16720728), item.indices[0], item.indices[1], 17);
        }
      }

      if (entities.symbols != null)
      {
        for (SymbolInfo item : entities.symbols)
        {
          spanText.setSpan(new ForegroundColorSpan(-16720728), 
                  item.indices[0], item.indices[1], 17);
        }
      }

      if (entities.urls != null)
      {
        for (UrlInfo item : entities.urls)
        {
          spanText.setSpan(new ForegroundColorSpan(-16720728), 
                  item.indices[0], item.indices[1], 17);
        }
      }

      if (entities.media != null)
      {
        for (MediaInfo item : entities.media)
        {
          spanText.setSpan(new ForegroundColorSpan(-16720728),
                  item.indices[0], item.indices[1], 17);
        }
      }
    }
    return spanText;
  }

  public static List<TweetInfo> filterTweets(List<TweetInfo> tweets, String minId)
  {
    // An unparsable minId leaves the threshold at 0, so no tweet with a non-negative id is
    // removed.
    long nId = 0L;
    try 
    {
      nId = Long.parseLong(minId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (tweets != null)
    {
      Iterator<TweetInfo> iter = tweets.iterator();
      while (iter.hasNext())
      {
        TweetInfo tweet = iter.next();
        long tid = Long.parseLong(tweet.id_str);
        // Pruning happens in place: with minId "100", id 99 is removed and 100 is kept. A
        // non-numeric id_str throws NumberFormatException out of the method.
        if (tid < nId) 
        {
          iter.remove();
        } 
        else 
        {
          // Survivors have their text decoded in place, and the returned list is the same object
          // that was passed in.
          tweet.text = decodeHtmlEntities(tweet.text);
        }
      }
    }
    return tweets;
  }

  /**
   * Applies the same id threshold, in-place removal and entity decoding to direct messages as
   * filterTweets does to tweets.
   */
  public static List<TwitterMessageInfo> filterMessages(List<TwitterMessageInfo> messages,String minId)
  {
    long nId = 0L;
    try {
      nId = Long.parseLong(minId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (messages != null)
    {
      Iterator<TwitterMessageInfo> iter = messages.iterator();
      while (iter.hasNext()) 
      {
        TwitterMessageInfo msg = iter.next();
        long tid = Long.parseLong(msg.id_str);
        if (tid < nId) 
        {
          iter.remove();
        } 
        else 
        {
          msg.text = decodeHtmlEntities(msg.text);
        }
      }
    }
    return messages;
  }

  public static String buildAuthorizeUrl(String token) {
    // The token is appended as given, after the base URL returned by ServerSetting.resolve.
    return ServerSetting.resolve("https://api.twitter.com/oauth/authenticate?oauth_token=") + token;
  }

  public static String appendQueryParams(String url, Map<String, String> queryMap)
  {
    StringBuilder writer = new StringBuilder(url);
    // A '?' is added only if the URL has none. Keys go in as given and each value through
    // StringUtil.wrap, with pairs joined by '&' in map iteration order.
    if (!url.contains("?"))
    {
      writer.append("?");
    }
    Iterator<Map.Entry<String, String>> iter = queryMap.entrySet().iterator();
    while (iter.hasNext()) 
    {
      Map.Entry<String, String> item = iter.next();
      String key = item.getKey();
      String value = item.getValue();
      writer.append(key + "=" + StringUtil.wrap(value));
      if (iter.hasNext())
      {
        writer.append("&");
      }
    }
    return writer.toString();
  }

  public static RequestTokenResult parseRequestToken(String source)
  {
    RequestTokenResult ret = null;
    // A body without '&' yields null. Otherwise each name=value pair is scanned, and a later
    // duplicate overwrites an earlier one.
    if (source.contains("&")) 
    {
      String[] params = source.split("&");
      String token = "";
      String tokenSecret = "";
      boolean flag = true;
      for (String param : params) 
      {
        String[] args = param.split("=");
        if (args[0].equals("oauth_token")) {
          token = args[1];
        }
        if (args[0].equals("oauth_token_secret")) {
          tokenSecret = args[1];
        }
        // The callback-confirmed flag stays true when oauth_callback_confirmed is absent.
        if (args[0].equals("oauth_callback_confirmed")) {
          flag = args[1].equals("true");
        }
      }
      // The result stays null unless both token and secret are non-empty.
      if ((token.equals("")) || (tokenSecret.equals(""))) return ret;
      RequestTokenResult reqToken = new RequestTokenResult();
      reqToken.oAuthToken = token;
      reqToken.oAuthTokenSecret = tokenSecret;
      reqToken.oAuthCallBackConfirmed = flag;
      ret = reqToken;
    }
    return ret;
  }

  public static AccessTokenInfo parseAccessToken(String response)
  {
    AccessTokenInfo ret = null;
    if (response.contains("&")) {
      String[] params = response.split("&");
      String oAuthToken = "";
      String oAuthSecret = "";
      // user_id stays 0 and screen_name stays empty when they are missing; only token and secret
      // are required.
      long userId = 0L;
      String screenName = "";

      for (String item : params) {
        String[] values = item.split("=");
        if (values[0].equals("oauth_token")) {
          oAuthToken = values[1];
        }
        if (values[0].equals("oauth_token_secret")) {
          oAuthSecret = values[1];
        }
        if (values[0].equals("user_id")) {
          userId = Long.parseLong(values[1]);
        }
        if (values[0].equals("screen_name")) {
          screenName = values[1];
        }
      }
      if ((oAuthToken.equals("")) || (oAuthSecret.equals("")))
    	  return ret;
      AccessTokenInfo accessToken = new AccessTokenInfo();
      accessToken.oAuthToken = oAuthToken;
      accessToken.oAuthSecret = oAuthSecret;
      accessToken.screenName = screenName;
      accessToken.userId = userId;
      ret = accessToken;
    }
    return ret;
  }

  public static String parseErrorMessage(String result)
  {
    String msgOut = null;
    try 
    {
      JSONObject json = new JSONObject(result);
      // Returns the errors member as text, or null when it is absent or when result is not JSON.
      if (json.has("errors"))
      {
        msgOut = json.optString("errors");
      }
    } catch (Exception e) 
    {
      e.printStackTrace();
    }
    return msgOut;
  }

  public static String findMaxTweetId(List<TweetInfo> tweets)
  {
    // Starting at 0 means an empty list, or one with no positive id, gives null; ids "5" and "12"
    // give "12".
    long maxId = 0L;
    for (TweetInfo tweet : tweets) 
    {
      long tId = Long.parseLong(tweet.id_str);
      if (tId > maxId)
      {
        maxId = tId;
      }
    }
    return maxId == 0L ? null : String.valueOf(maxId);
  }

  public static String findMaxMessageId(List<TwitterMessageInfo> messages) 
  {
    long maxId = 0L;
    for (TwitterMessageInfo message : messages) 
    {
      long mId = Long.parseLong(message.id_str);
      if (mId > maxId) {
        maxId = mId;
      }
    }
    return maxId == 0L ? null : String.valueOf(maxId);
  }
}
