/*
 * On a successful reply, adds it to the comment list, scrolls toward the end, clears loading and
 * saves it in the store under the parent tweet's id; failure only clears loading.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;

class ReplyCallback implements ResultCallback<TweetInfo> {

final TweetDetailFragment fragment;

ReplyCallback(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}
	public void onSuccess(TweetInfo result) {
		fragment.commentAdapter.addTweet(result);
		fragment.commentList.setSelection(fragment.commentList.getBottom());
		fragment.setLoading(false);
		fragment.tweetStore.addTweet(fragment.tweet.id_str,result);
	}
	public void onFailure(String error) {
		fragment.setLoading(false);
	}
}
