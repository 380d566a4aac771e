/*
 * Manages the last-seen mention and direct-message ids that the pullers use to skip old items and
 * decide whether to poll. After login, fetchInitialData seeds both ids with the newest item of
 * each feed. clearLastIds resets them and hasLastIds checks that both are set. The two broadcast
 * action names sent after new items are stored also live here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

public class TwitterPrefsHelper {

	/**
	 * Holds the newest mention id seen; MentionPuller reads it for requests and filtering and
	 * updates it after each batch.
	 */
	public static String lastMentionedIdKey = "PKEY_LAST_METIONED_ID_KEY";

	/**
	 * Holds the newest direct-message id seen; DirectMessagePuller uses it the same way.
	 */
	public static String lastMessageKey = "PKEY_LAST_MESSAGE_KEY";


	/**
	 * after login, fetch the latest mentioned tweet and direct message and store their ids.
	 */
	public static void fetchInitialData(final Context context,
		AccessTokenInfo accessTokenInfo) {
		final SettingsPreferences localPrefs = new SettingsPreferences(context);
		// A null last id with a count of 1 asks for only the newest item, and the save callbacks
		// record its id only when exactly one is returned.
		TwitterApi.getMentionsTimeline(context, accessTokenInfo, null, 1,
			new TweetSaveCallback(localPrefs));

		TwitterApi.getDirectMessages(context, accessTokenInfo, null, 1,
			new MessageSaveCallback(localPrefs));
	}

	public static void clearLastIds(Context context) {
		SettingsPreferences localPrefs = new SettingsPreferences(context);
		localPrefs.putString(lastMentionedIdKey, "");
		localPrefs.putString(lastMessageKey, "");
	}


	/**
	 * Both ids must be non-empty; for example, a saved mention id with an empty message id returns
	 * false.
	 */
	public static boolean hasLastIds(Context context) {
		SettingsPreferences localPrefs = new SettingsPreferences(context);
		String lastMessageIds = localPrefs.getString(TwitterPrefsHelper.lastMessageKey, "");
		String lastTweeetIds = localPrefs.getString(TwitterPrefsHelper.lastMentionedIdKey, "");
		if ("".equals(lastMessageIds) || "".equals(lastTweeetIds)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Broadcast with context.sendBroadcast by MentionPuller after tweets are stored.
	 */
	public static String tweetNewAction = "ACTION_KEY_TWITTER_TWEET_NEW";

	/**
	 * Broadcast by DirectMessagePuller after messages are stored.
	 */
	public static String messageNewAction = "ACTION_KEY_TWITTER_MESSAGE_NEW";

	public static void onAuthenticated(Context context, AccessTokenInfo at) {
	}

	private static void sendAction(Context context , String action){
		Intent intent = new Intent( action);
		context.sendBroadcast(intent);
	}

}
