/*
 * Click handler on the Twitter account screen. It logs a change-account event and opens the
 * Twitter OAuth screen without finishing the current one.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.ui.activity.TwitterAccountInfoActivity;

public class TwitterChangeClickListener implements View.OnClickListener {
	final TwitterAccountInfoActivity activity;

	public TwitterChangeClickListener(TwitterAccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ErrorReporter.logEvent("settings_account","change_twitter_account",null,null);
		TwitterOauthActivity.start(activity);
	}

}
