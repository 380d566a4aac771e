/*
 * Retweet-button handler that starts the fragment's retweet request.
 */
package unnamed;

import android.view.View;

class RetweetClickListener implements View.OnClickListener {
final TweetDetailFragment fragment;

RetweetClickListener(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onClick(View v) {
	fragment.retweetTweet();
}
}
