/*
 * Each click moves the OAuth flow on by one step, chosen from the activity's current state. It can
 * request a token, reopen the authorization page with the stored request token, or exchange the
 * saved verifier for an access token. Any other state makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;

public class ActionClickListener implements View.OnClickListener {

	final TwitterOauthActivity activity;

	public ActionClickListener(TwitterOauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(TwitterOauthActivity.getState(activity)==TwitterOauthActivity.STATE_REQUEST_TOKEN) {
			TwitterOauthActivity.startRequestToken(activity);
		}
		else if(TwitterOauthActivity.getState(activity)==TwitterOauthActivity.STATE_AUTHORIZE) {
			// Relies on a request token having been stored, which ActivityRequestTokenCallback
			// does when it sets STATE_AUTHORIZE.
			TwitterOauthActivity.loadAuthPage(activity, TwitterOauthActivity.getRequestToken(activity).oAuthToken);
		}
		else if(TwitterOauthActivity.getState(activity)==TwitterOauthActivity.STATE_VERIFY) {
			TwitterOauthActivity.requestAccessToken(
				activity, TwitterOauthActivity.getVerifier(activity));
		}
	}

}
