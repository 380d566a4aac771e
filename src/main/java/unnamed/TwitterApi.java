/*
 * Static entry points for the Twitter REST calls. Each method resolves its endpoint through
 * ServerSetting.resolve and collects parameters in a TreeMap, which keeps them sorted by name. It
 * then wraps the caller's typed callback in a matching RequestCallback that parses the JSON reply.
 * Everything goes to TwitterHttpClient as a signed GET or POST. Results arrive only through the
 * callbacks; no method returns a value.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.Map;
import java.util.TreeMap;
import com.rendalia.lockscreen.util.ServerSetting;

public class TwitterApi {

    /**
     * Fetches direct messages newer than latestMessageId. A null or empty id omits since_id. A
     * count of zero or less omits count, leaving the server default; a count of 20 sends count=20.
     */
    public static void getDirectMessages(Context context, AccessTokenInfo accessToken,
            String latestMessageId, int count, ListCallback<TwitterMessageInfo> callback) {

        String url = ServerSetting.resolve("https://api.twitter.com/1.1/direct_messages.json");
        Map<String, String> params = new TreeMap<String, String>();
        if (latestMessageId != null && !"".equals(latestMessageId)) {
            params.put("since_id", latestMessageId);
        }
        if (count > 0) {
            params.put("count", count + "");
        }
        RequestCallback getMsgCallback = new DirectMessageCallback(callback);
        TwitterHttpClient.sendSignedGet(context, url, params, accessToken, getMsgCallback);

    }

    /**
     * Requests the timeline of the given screen name, sending userName exactly as passed.
     */
    public static void getUserTimeline(Context context, AccessTokenInfo accessToken,
            String userName, ListCallback<TweetInfo> callback) {
        String url = ServerSetting.resolve("https://api.twitter.com/1.1/statuses/user_timeline.json");

        Map<String, String> params = new TreeMap<String, String>();
        params.put("screen_name", userName);
        RequestCallback getMsgCallback = new UserTimelineCallback(callback);
        TwitterHttpClient.sendSignedGet(context, url, params, accessToken, getMsgCallback);
    }

    /**
     * Favorites the tweet with tweetId through a signed POST. FavoriteCallback2 parses the
     * returned tweet for the callback.
     */
    public static void createFavorite(Context context, AccessTokenInfo accessToken,
            String tweetId, ResultCallback<TweetInfo> callback) {
        String url = ServerSetting.resolve("https://api.twitter.com/1.1/favorites/create.json");
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", tweetId);
        RequestCallback getMsgCallback = new FavoriteCallback2(callback);
        TwitterHttpClient.sendSignedPost(context, url, params, accessToken, getMsgCallback);
    }

    /**
     * Sends text to receiverName as a direct message. Length checks are left to callers such as
     * SendClickListener2.
     */
    public static void sendDirectMessage(Context context, AccessTokenInfo accessToken, String text,
            String receiverName, ResultCallback<TwitterMessageInfo> callback) {

        String url = ServerSetting.resolve("https://api.twitter.com/1.1/direct_messages/new.json");
        Map<String, String> params = new TreeMap<String, String>();
        params.put("text", text);
        params.put("screen_name", receiverName);
        RequestCallback sendMsgCallback = new SendMessageCallback(callback);
        TwitterHttpClient.sendSignedPost(context, url, params, accessToken, sendMsgCallback);
    }

    public static void replyTweet(Context context, AccessTokenInfo accessToken,
            String receiverName, String replyToId, String replyContent,
            ResultCallback<TweetInfo> callback) {

        String url = ServerSetting.resolve("https://api.twitter.com/1.1/statuses/update.json");
        Map<String, String> params = new TreeMap<String, String>();
        String realContent = replyContent;
        // The mention is added only when "@name " appears nowhere in the text. For receiver bob,
        // "hi" becomes "@bob hi", while "thanks @bob for it" is sent unchanged. replyContent must
        // not be null.
        if (!realContent.contains("@" + receiverName + " ")) {
            realContent = "@" + receiverName + " " + realContent;
        }
        params.put("status", realContent);
        params.put("in_reply_to_status_id", replyToId);
        RequestCallback sendMsgCallback = new ReplyCallback2(callback);
        TwitterHttpClient.sendSignedPost(context, url, params, accessToken, sendMsgCallback);
    }

    /**
     * Applies the same since_id and count rules as getDirectMessages to the mentions timeline.
     */
    public static void getMentionsTimeline(Context context, AccessTokenInfo accessToken,
            String latestTweetId, int count, ListCallback<TweetInfo> callback) {

        String url = ServerSetting.resolve("https://api.twitter.com/1.1/statuses/mentions_timeline.json");
        Map<String, String> params = new TreeMap<String, String>();
        if (latestTweetId != null && !"".equals(latestTweetId)) {
            params.put("since_id", latestTweetId);
        }
        if (count > 0) {
            params.put("count", count + "");
        }
        RequestCallback getMsgCallback = new MentionsCallback(callback);
        TwitterHttpClient.sendSignedGet(context, url, params, accessToken, getMsgCallback);
    }

    public static void retweet(Context context, AccessTokenInfo accessToken, String tweetId,
            ResultCallback<TweetInfo> callback) {
        // The :id placeholder in the path is replaced by tweetId, so id 123 gives a path ending
        // retweet/123.json. No body parameters are sent.
        String url = ServerSetting.resolve("https://api.twitter.com/1.1/statuses/retweet/:id.json");
        url = url.replace(":id", tweetId);
        RequestCallback getMsgCallback = new RetweetCallback2(callback);
        TwitterHttpClient.sendSignedPost(context, url, null, accessToken, getMsgCallback);
    }
}
