/*
 * Compound view for the top of a tweet detail screen: it inflates its layout into itself and keeps
 * references to the child views. setupView then fills in the names, the highlighted text, the
 * formatted time and the counts from a TweetInfo. Every constructor calls initViews, so the fields
 * are set before setupView can run. The public avatar, button and media fields are left for the
 * owner to fill and wire.
 */
package com.rendalia.lockscreen.twitter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.twitter.info.TweetInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.TweetUtils;

public class TweetDetailHeaderView extends FrameLayout {

	public ImageView avatarView;

	TextView screenNameView;

	TextView nameView;

	TextView contentView;

	TextView createdAtView;

	public TextView replyButton;

	public TextView favorButton;

	public TextView retweetButton;

	public LinearLayout mediaContainer;

	TextView statusView;

	public TweetDetailHeaderView(Context context) {
		super(context);
		initViews();
	}

	public TweetDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public TweetDetailHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.list_header_twitter_tweet_detail, this);
		avatarView = (ImageView) findViewById(R.id.imgViweProfile);
		screenNameView = (TextView) findViewById(R.id.txtScreenName);
		nameView = (TextView) findViewById(R.id.txtName);

		contentView = (TextView) findViewById(R.id.txtContent);
		createdAtView = (TextView) findViewById(R.id.txtCreateAt);
		replyButton = (TextView) findViewById(R.id.btnReply);
		favorButton = (TextView) findViewById(R.id.btnFavor);
		retweetButton = (TextView) findViewById(R.id.btnRetweet);
		mediaContainer = (LinearLayout) findViewById(R.id.llExtrMediaContent);
		statusView = (TextView) findViewById(R.id.txtTweetStatus);
	}

	/**
	 * Falls back to the raw input string when TweetUtils cannot parse it, so the view never shows
	 * an empty date.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDate(String dateStr) {
		Date date = TweetUtils.parseTwitterDate(dateStr);
		if (date != null) {
			// A new formatter is made on each call rather than shared, because SimpleDateFormat
			// keeps mutable state.
			SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
			return format.format(date);
		} else
			return dateStr;
	}

	/**
	 * Needs simpleTweetInfo and its user to be non-null, since user fields are read directly.
	 */
	public void setupView(TweetInfo simpleTweetInfo) {
		screenNameView.setText("@" + simpleTweetInfo.user.screen_name);
		nameView.setText(simpleTweetInfo.user.name);
		contentView.setText(TweetUtils.highlightEntities(simpleTweetInfo));
		createdAtView.setText(formatDate(simpleTweetInfo.created_at));
		// The two placeholders are replaced by the counts and the inner spacing is kept. For
		// example, 12 retweets and 3 favorites give "12 RETWEETS     3 FAVORITES".
		String status = "$$$$ RETWEETS     #### FAVORITES";
		status = status.replace("$$$$",
				String.valueOf(simpleTweetInfo.retweet_count));
		status = status.replace("####",
				String.valueOf(simpleTweetInfo.favorite_count));
		statusView.setText(status);
	}

}
