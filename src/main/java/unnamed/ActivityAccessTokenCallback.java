/*
 * Connects access-token results to the OAuth activity. Loading is shown on start and hidden on any
 * result. Code 1 saves the token, marks the flow finished and reports success, and every other
 * code reports failure.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

public class ActivityAccessTokenCallback implements AccessTokenCallback {

	final TwitterOauthActivity activity;

	public ActivityAccessTokenCallback(TwitterOauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.postLoading(true);
	}

	@Override
	public void onResult(int code, AccessTokenInfo accessTokenInfo) {
		activity.postLoading(false);
		if (code == 1) {
			TwitterPrefs.saveAccessToken(
				TwitterOauthActivity.getContext(activity), accessTokenInfo);
			// STATE_FINISHED is set only after the token is saved, so a finished state always has
			// a stored token from this path.
			TwitterOauthActivity.setState(activity, TwitterOauthActivity.STATE_FINISHED);
			activity.onBindResult(true);
		} else {
			activity.onBindResult(false);
		}
	}
}
