/*
 * Handles the favourite request's result: on success it disables the favourite button, marks the
 * cached tweet favourited, adds one to its count and redraws the header; failure only clears
 * loading.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;

class FavoriteCallback implements ResultCallback<TweetInfo> {

	final TweetDetailFragment fragment;

	FavoriteCallback(TweetDetailFragment fragment)
	{
		this.fragment=fragment;
	}
public void onSuccess(TweetInfo result) 
{
	fragment.setLoading(false);
	fragment.updateFavoriteState(true);
	fragment.tweet.favorited=true;
	fragment.tweet.favorite_count++;
	fragment.headerView.setupView(fragment.tweet);
}
public void onFailure(String error) 
{
	fragment.setLoading(false);
}
}
