/*
 * Polls the mentions timeline as a MessageSubscriber. isEnabled gates polling on login, the
 * receive-message setting and stored last ids. getMessage builds the signed request from the
 * stored last mention id. onNext parses the tweets, filters out those already seen, stores them
 * and announces them. It mirrors DirectMessagePuller but uses the mention id key, a filter that
 * returns a new list, and per-tweet notifications.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import com.rendalia.lockscreen.util.ServerSetting;

public class MentionPuller  implements MessageSubscriber{

    private Context context;
    private SettingsPreferences prefs;
    private TwitterStorageProxy store;
    private MessageNotifier notifier;

    public MentionPuller(Context context){
        this.context = context;
        this.prefs = new SettingsPreferences(this.context);
        this.store = new  TwitterStorageProxy(this.context);
        notifier = new MessageNotifier(this.context);
    }

    @Override
    public MessageProtocal getMessage(){
		// Empty when no mention id has been recorded yet, which the request builder receives
		// unchanged.
		String lastMessageIds = prefs.getString(TwitterPrefsHelper.lastMentionedIdKey, "");
			AccessTokenInfo accessTokenInfo = TwitterPrefs
				.getAccessToken(context);
		// The endpoint goes through ServerSetting.resolve, and the label and trailing 0 are passed
		// as written to the shared timeline builder.
		return OAuthRequestFactory.buildTimelineRequest(
			context, ServerSetting.resolve("https://api.twitter.com/1.1/statuses/mentions_timeline.json"),
			"METIONED_TIMELINE", accessTokenInfo, lastMessageIds, 0);
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(Object o) {

	    Logger2.debug("----TwitterPullBiz----onError-----");
    }

    @Override
    public void onNext(Object o){
        // A null response is ignored; a non-String object fails the cast inside the try and ends
        // in the catch.
        if(o != null){
            try {
                String response = (String)o;
		        Logger2.debug("Metioned twitter=" + o);
		        EventLogger.log("get methioned tweet", response);
                Gson json = new Gson();
                // The TweetListToken subclass gives Gson the List<TweetInfo> element type; a
                // malformed body throws and is caught below.
                List<TweetInfo> tweets = json.fromJson(response,
			        new TweetListToken(this).getType());

                //过滤
                tweets = TweetUtils.filterTweets(tweets,prefs.getString(TwitterPrefsHelper.lastMentionedIdKey,""));


                // The result of filterTweets replaces the list, so a null or empty result skips
                // every step below.
                if (tweets != null && !tweets.isEmpty()) {
                    // Sorting lets findMaxTweetId pick the newest id and keeps the broadcasts in
                    // order.
                    Collections.sort(tweets);
                    String lastId = TweetUtils.findMaxTweetId(tweets);
                    // The id is saved before storing, so these tweets count as seen even if
                    // storeTweets returns false.
                    prefs.putString(TwitterPrefsHelper.lastMentionedIdKey, lastId);
                    // Only a successful store triggers the per-tweet notifications and the
                    // app-wide new-tweet broadcast.
                    if(store.storeTweets(tweets)) {
                        Logger2.debug("----show mentioned twitter ---");
                        notifier.notifyTweets(tweets);
                        context.sendBroadcast(new Intent(TwitterPrefsHelper.tweetNewAction));
                    }
                }
            }catch (Exception e){
                // Any failure is printed and dropped; the saved id stays at whatever was written
                // before the failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        boolean isAuth = TwitterPrefs.isLoggedIn(context);
        Logger2.debug("TwitterServiceHandler,isAuth=" + isAuth);
        boolean isFetch = TwitterPrefs.isReceiveMessage(context);
        // Mentions are fetched under the same receive-message setting as direct messages; there is
        // no separate check for tweets.
        if(isAuth && isFetch){
            // hasLastIds needs both the mention and the message id, so a missing message id also
            // disables mention polling.
            boolean hasData = TwitterPrefsHelper.hasLastIds(context);
            Logger2.debug("mention tweet .has request "+hasData);
            // Starts the initial fetch and still returns false this round; polling resumes on a
            // later check once both ids are saved.
            if(!hasData){
                TwitterPrefsHelper.fetchInitialData(context, TwitterPrefs.getAccessToken(context));
            }
            return hasData;
        }else {
            return false;
        }
    }
}
