/*
 * Connects the authorization web page's events to the OAuth activity. Load progress drives the
 * progress bar, and errors report a failed bind. A received verifier moves the flow to the verify
 * state and starts the access-token request at once.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;

public class TwitterWebClient implements OAuthCallback {

	final TwitterOauthActivity activity;

	public TwitterWebClient(TwitterOauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.onBindResult(false);
	}

	@Override
	public void onProgress(int newProgress) {
		// Values of 100 or more hide the bar; for example, 40 shows it at 40.
		if (newProgress >= 100) {
			TwitterOauthActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
		}
		else{
			TwitterOauthActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			TwitterOauthActivity.getProgressBar(activity).setProgress(newProgress);
		}
	}

	@Override
	public void onVerifier(String verifier) {
		// State and verifier are saved before the request, so if it fails, the action button can
		// retry with the same verifier.
		TwitterOauthActivity.setState(activity, TwitterOauthActivity.STATE_VERIFY);
		TwitterOauthActivity.setVerifier(activity, verifier);
		TwitterOauthActivity.requestAccessToken(activity,verifier);
	}
}
