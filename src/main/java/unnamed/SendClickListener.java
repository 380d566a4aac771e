/*
 * Send-button handler that checks the edit box before posting a reply.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;

class SendClickListener implements View.OnClickListener {
final TweetDetailFragment fragment;

SendClickListener(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onClick(View v) 
{
	String content=fragment.contentEdit.getText().toString();
	// Empty text shows a hint toast and text over 140 characters shows the limit toast; otherwise
	// it posts the text and clears the box.
	if((content!=null)&&!("".equals(content)))
	{
		if(content.length()>140)
		{
			fragment.showToast(fragment.getResources().getString(R.string.twitter_message_max_tips));
		}else
		{
			fragment.postComment(content);
			fragment.contentEdit.setText("");
		}
	}else
	{
		fragment.showToast(fragment.getResources().getString(R.string.twitter_tips_empty));
	}
}
}
