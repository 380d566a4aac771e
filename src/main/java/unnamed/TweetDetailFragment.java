/*
 * Shows one tweet with its replies. The tweet arrives serialized in the fragment arguments, the
 * header view shows it with its media, and the list below shows the replies stored under its id.
 * The retweet, favourite, reply and send buttons are wired to small listener classes that call
 * back into this fragment. The fragment starts API requests with the stored access token, and the
 * result callbacks update the tweet, the header and the list. onCreate must run before
 * onCreateView, because initViews reads the tweet and the store that readArguments sets.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.twitter.TweetDetailHeaderView;
import com.rendalia.lockscreen.twitter.info.MediaInfo;
import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.rendalia.lockscreen.twitter.info.UserMetionInfo;
import com.telsalix.bitmapcache.core.AsynImageLoader;

public class TweetDetailFragment extends BaseLoadingFragment {
	TweetInfo tweet;
	AsynImageLoader imageLoader;
	ListView commentList;
	TweetAdapter commentAdapter;
	TweetDetailHeaderView headerView;
	TwitterStorageProxy tweetStore;
	EditText contentEdit;
	private View sendButton;
	private View rootView;
	public static void  logDebug(String s) {
	}
	
	/**
	 * Stores the tweet under the same key that readArguments reads back, so TweetInfo must be
	 * Serializable.
	 */
	public static TweetDetailFragment newInstance(TweetInfo tweet) {
		TweetDetailFragment instance=new TweetDetailFragment();
		Bundle args=new Bundle();
		args.putSerializable("IKEY_TWEET_DETAIL", tweet);
		instance.setArguments(args);
		return instance;
	}

	private String buildMentionText(TweetInfo current) {
		String mention=TwitterPrefs.getScreenName(getActivity());
		StringBuilder buffer=new StringBuilder();
		if(current.entities!=null&&current.entities.user_mentions!=null)
		{
			for(UserMetionInfo m:current.entities.user_mentions)
			{
				if(m.screen_name.equals(mention))
				{
					
				}
				else
				{
					buffer.append("@").append(m.screen_name).append(" ");
				}
			}
		}
		return buffer.toString();
	}

	private void readArguments() {
		Bundle bundle=getArguments();
		// getArguments must be non-null here, so the fragment has to be built through newInstance.
		tweet=(TweetInfo) bundle.getSerializable("IKEY_TWEET_DETAIL");
		tweetStore=new TwitterStorageProxy(getActivity());
		logDebug("onCreate---"+tweet);
	}


	/**
	 * Appends a wrap-content ImageView to the layout and loads the image into it asynchronously.
	 */
	private void addImageView(String url,LinearLayout layout)
	{
		 LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(
				 					LinearLayout.LayoutParams.WRAP_CONTENT, 
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView=new ImageView(getActivity());
       
        layout.addView(imageView,llLp);
        imageLoader.loadImage(url, imageView, 1000,null,null);      
	}
	
	/**
	 * Needs rootView already inflated and tweet already read.
	 */
	private void initViews() {
		 headerView=new TweetDetailHeaderView(getActivity());
		
		 commentList=(ListView) rootView.findViewById(R.id.lstViewContent);
		 commentList.setOnTouchListener(new HideKeyboardOnTouch(this));
		contentEdit=(EditText) rootView.findViewById(R.id.edit_content);
		sendButton=rootView.findViewById(R.id.btn_send);
		imageLoader=  ((MainApplication)getActivity().getApplicationContext()).imageLoader;
		imageLoader.loadImage(tweet.user.profile_image_url,headerView.avatarView,600,getResources().getDrawable(R.drawable.twitter_icon),null);
		headerView.setupView(tweet);
		if(tweet.extended_entities!=null&&tweet.extended_entities.media!=null)
		{
			for(MediaInfo m:tweet.extended_entities.media)
			{
				addImageView(m.media_url, headerView.mediaContainer);
			}
		}
		// The header is added before setAdapter, which older ListView versions require, and it is
		// not selectable.
		commentList.addHeaderView(headerView, null, false);
		commentAdapter=new TweetAdapter(this,getActivity(), tweetStore.getTweets(tweet.id_str));
		commentList.setAdapter(commentAdapter);
		sendButton.setOnClickListener(new SendClickListener(this));
		headerView.retweetButton.setOnClickListener(new RetweetClickListener(this));
		headerView.favorButton.setOnClickListener(new FavoriteClickListener(this));
		headerView.replyButton.setOnClickListener(new EditFocusClickListener(this));
		contentEdit.setOnFocusChangeListener(new HintFocusListener(this));
		// The buttons start in the state given by the tweet's own flags.
		updateRetweetState(tweet.retweeted);
		updateFavoriteState(tweet.favorited);
	}

	void showToast(String s) {
		Toast.makeText(getActivity(),s,
				Toast.LENGTH_LONG).show();
	}

	void updateRetweetState(boolean retweeted) 
	{
		if(retweeted)
		{
			headerView.retweetButton.setEnabled(false);
		}else
		{
			headerView.replyButton.setEnabled(true);
		}
	}

	/**
	 * Keeps any text already typed and moves the cursor to its end; an empty box gets the mention
	 * prefix with the cursor after it.
	 */
	final void prefillMentions() 
	{
		String content=contentEdit.getText().toString();
		if(content.length()>0)
		{
			contentEdit.setSelection(content.length());
			
		}else
		{
			String mentionString=buildMentionText(tweet);
			contentEdit.setText(mentionString);
			contentEdit.setSelection(mentionString.length());
		}
	}
	void postComment(String content) 
	{
		// Loading stays on until ReplyCallback clears it; the reply is addressed to the tweet's
		// author and id.
		setLoading(true);
		TwitterApi.replyTweet(getActivity(),TwitterPrefs.getAccessToken(getActivity()),
				tweet.user.screen_name, tweet.id_str, content, new ReplyCallback(this));
	}

	/**
	 * The favourite button stays enabled only while the tweet is not favourited.
	 */
	void updateFavoriteState(boolean favorited) {
		if(favorited)
		{
			headerView.favorButton.setEnabled(false);
		}else
		{
			headerView.favorButton.setEnabled(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		logDebug("onCreateView");
		// Inflating with no parent means the layout root's own layout params are not applied.
		rootView=inflater.inflate(R.layout.activity_twitter_tweet_detail, null);
		initViews();
		return rootView;
	}
final void retweetTweet() {
	// Loading stays on until RetweetCallback clears it.
	setLoading(true);
	TwitterApi.retweet(getActivity(),TwitterPrefs.getAccessToken(getActivity()), tweet.id_str, new RetweetCallback(this));
}
final void favoriteTweet() 
{
	// Loading stays on until FavoriteCallback clears it.
	setLoading(true);
	TwitterApi.createFavorite(getActivity(),TwitterPrefs.getAccessToken(getActivity()), 
			tweet.id_str, new FavoriteCallback(this));
}
}
