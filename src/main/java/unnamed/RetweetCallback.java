/*
 * On retweet success, disables the retweet button, marks the cached tweet retweeted, adds one to
 * its count and redraws the header; failure clears loading and shows the error text in a toast.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;

class RetweetCallback implements ResultCallback<TweetInfo> {
final TweetDetailFragment fragment;

RetweetCallback(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onSuccess(TweetInfo result)
{
	fragment.setLoading(false);
	fragment.updateRetweetState(true);
	fragment.tweet.retweeted=true;
	fragment.tweet.retweet_count++;
	fragment.headerView.setupView(fragment.tweet);
}

public void onFailure(String error)
{
	fragment.setLoading(false);
	fragment.showToast(error);
}
}
