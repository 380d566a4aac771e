/*
 * Mirrors page-load progress into the activity's progress label: a value such as 42 shows "42%",
 * and the label is hidden once progress reaches 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.twitter.OAuthWebViewActivity;

public class OAuthProgressClient extends WebChromeClient
{
	final OAuthWebViewActivity activity;

	public OAuthProgressClient(OAuthWebViewActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		// The label is looked up again on every call instead of being cached.
		if (newProgress == 100)
			OAuthWebViewActivity.getProgressText(activity).setVisibility(View.GONE);
		else
		{
			OAuthWebViewActivity.getProgressText(activity).setVisibility(View.VISIBLE);
			OAuthWebViewActivity.getProgressText(activity).setText(newProgress + "%");
		}
	}
}
