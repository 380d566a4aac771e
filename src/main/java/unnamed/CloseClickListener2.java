/*
 * Finishes the OAuth activity on click, without changing its flow state or saving anything.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;

public class CloseClickListener2 implements View.OnClickListener {

	final TwitterOauthActivity activity;

	public CloseClickListener2(TwitterOauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
