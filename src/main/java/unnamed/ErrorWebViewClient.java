/*
 * WebView client for the sign-in page that reports load errors and the extracted verifier to an
 * OAuthCallback.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ErrorWebViewClient extends WebViewClient
{
	private final OAuthCallback listener;
	ErrorWebViewClient(OAuthCallback listener)
	{
		super();
		this.listener=listener;
	}
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger2.log("onReceivedError! " + errorCode + "description="
				+ description);
		listener.onError();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Logger2.log("url is " + url);
		// A redirect to the configured callback URL ends the flow: the verifier is taken from its
		// query and returning true stops the view from loading it; any other URL loads normally.
		if (url.startsWith(TwitterPrefs.callbackUrl))
		{
			String verifier=OAuthWebHelper.extractVerifier(url);
			listener.onVerifier(verifier);
			return true;
		}else if(url.endsWith("authorize"))
		{
		}
		return false;
	}
}
