/*
 * Favourite-button handler that starts the fragment's favourite request.
 */
package unnamed;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
final TweetDetailFragment fragment;

FavoriteClickListener(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onClick(View v) {
	fragment.favoriteTweet();
}
}
