/*
 * Caches the views of one TweetAdapter row, so getView can rebind a recycled row without repeating
 * findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final TweetAdapter adapter;
    
	ImageView profileImage;

	TextView screenName;

	TextView name;

	TextView content;

	TextView time;

    ViewHolder(TweetAdapter tweetAdapter) {
        adapter = tweetAdapter;
    }

}
