/*
 * Connects request-token results to the OAuth activity by toggling the loading indicator around
 * the call. Success moves the flow to authorization and opens the auth page, and code 0 shows an
 * error toast.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.twitter.info.RequestTokenResult;

public class ActivityRequestTokenCallback implements RequestTokenCallback {

	final TwitterOauthActivity activity;

	public ActivityRequestTokenCallback(TwitterOauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.postLoading(true);
	}

	@Override
	public void onResult(int code, RequestTokenResult result) {
		activity.postLoading(false);
		if (code == 1) {
			// The state and token are stored before the page loads, so a later click on the action
			// button can reopen the same page.
			TwitterOauthActivity.setState(activity, TwitterOauthActivity.STATE_AUTHORIZE);
			TwitterOauthActivity.setRequestToken(activity, result);
			TwitterOauthActivity.loadAuthPage(activity, result.oAuthToken);
		} else if (code == 0) {
			AndroidUtils2.showToast(
				TwitterOauthActivity.getContext(activity), "getRequestTokenError.");
		}

	}
}
