/*
 * Click handler that finishes the TwitterActivity it was built with, closing that screen whenever
 * the bound view is tapped.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterActivity;

public class CloseClickListener implements View.OnClickListener {
	final TwitterActivity activity;
	
	public CloseClickListener(TwitterActivity twitterActivity) {
	    this.activity = twitterActivity;
    }

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
