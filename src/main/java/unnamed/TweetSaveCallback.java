package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;

import java.util.List;

/**
 * Callback for the mentions timeline request that stores the id of the returned tweet
 */
class TweetSaveCallback implements ListCallback<TweetInfo> {

	/**
	 * The id is stored only when exactly one tweet was returned. A failure stores nothing, so
	 * hasLastIds stays false and a later isEnabled call tries again.
	 */
	private final SettingsPreferences prefs;

	/**
	 * Constructs a new TweetSaveCallback
	 *
	 * @param prefs
	 * 	The prefs to store the id in
	 */
	TweetSaveCallback(SettingsPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onSuccess(List<TweetInfo> data) {
		// An empty result, such as an account with no mentions, leaves the id empty.
		if (data != null && data.size() == 1) {
			TweetInfo tweetInfo = data.get(0);
			prefs.putString(TwitterPrefsHelper.lastMentionedIdKey, tweetInfo.id_str);
		}
	}

	@Override
	public void onFailure(String error) {

	}
}
