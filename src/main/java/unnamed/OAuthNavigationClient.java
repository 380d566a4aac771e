/*
 * WebView client for OAuthWebViewActivity that logs load errors and passes callback redirects to
 * the activity.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.twitter.OAuthWebViewActivity;

public class OAuthNavigationClient extends WebViewClient
{
	final OAuthWebViewActivity activity;
	public OAuthNavigationClient(OAuthWebViewActivity activity)
	{
		super();
		this.activity=activity;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger2.log("onReceivedError! " + errorCode + "description="
				+ description);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Logger2.log("url is " + url);
		// URLs starting with the callback prefix go to the activity's handleUrl, and returning
		// true keeps them from loading; every other URL loads in the view.
		if (url.startsWith(TwitterPrefs.callbackUrl))
		{
			OAuthWebViewActivity.handleUrl(activity, url);
			return true;
		}else if(url.endsWith("authorize"))
		{
		}
		return false;
	}
}
