/*
 * Backs a list view with a deduplicated list of TweetInfo objects, where a duplicate is judged by
 * TweetInfo.equals. The constructor keeps a duplicate-free copy of the given list, and addTweet
 * appends only unseen tweets. getView binds each row through a ViewHolder cached in the row's tag.
 * Profile images are fetched through the host fragment's image loader.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.twitter.info.TweetInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * the adapter used to display tweets with their author, content and time.
 */
class TweetAdapter extends BaseAdapter {
    /**
     * Fragment supplying the image loader and the resources used while binding rows.
     */
    final TweetDetailFragment host;
    
	Context context;

	List<TweetInfo> tweets;

	public TweetAdapter(TweetDetailFragment host, Context context, List tweets) {
	    this.host = host;
		this.context = context;
		this.tweets = tweets;
		// A null list becomes empty, so getCount and getView never see null.
		if (this.tweets == null) {
			this.tweets = new ArrayList<TweetInfo>();
		}
		this.tweets = removeDuplicates(this.tweets);
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime(Date date) {
		// Hours on a 24-hour clock in the default time zone, e.g. 14:05; the date part is dropped.
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * Keeps the first occurrence of each tweet in its original order, e.g. [A, B, A] becomes [A,
	 * B]. Because each contains call scans the list, the cost grows quadratically with the number
	 * of tweets.
	 */
	private List<TweetInfo> removeDuplicates(List<TweetInfo> tweets) {
		List<TweetInfo> list = new ArrayList<TweetInfo>();
		for (TweetInfo tweet : tweets) {
			if (!list.contains(tweet)) {
				list.add(tweet);
			}
		}
		return list;
	}

	public void addTweet(TweetInfo tweet) {
		if (!tweets.contains(tweet)) {
			tweets.add(tweet);
			// Only a real insertion triggers a refresh of the attached list view.
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.tweets.size();
	}

	@Override
	public Object getItem(int position) {
		return tweets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder, so the findViewById lookups run once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_twitter_tweet_reply, null);
			holder = new ViewHolder(this);
			holder.profileImage = (ImageView) convertView.findViewById(R.id.imgViewProfile);
			holder.screenName = (TextView) convertView.findViewById(R.id.txtViewScreenName);
			holder.name = (TextView) convertView.findViewById(R.id.txtViewName);
			holder.content = (TextView) convertView.findViewById(R.id.txtViewContent);
			holder.time = (TextView) convertView.findViewById(R.id.txtViewTime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TweetInfo tweet = tweets.get(position);
		// The screen name is shown with a leading @, e.g. "@user".
		holder.screenName.setText("@" + tweet.user.screen_name);
		holder.name.setText(tweet.user.name);
		holder.content.setText(TweetUtils.highlightEntities(tweet));
		holder.time.setText(formatTime(TweetUtils.parseTwitterDate(tweet.created_at)));
		host.imageLoader.loadImage(tweet.user.profile_image_url, holder.profileImage, 100, host
		        .getResources().getDrawable(R.drawable.twitter_icon), null);

		return convertView;
	}

}
