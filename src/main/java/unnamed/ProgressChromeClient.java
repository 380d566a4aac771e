/*
 * Forwards each page-load progress value from the WebView straight to the OAuthCallback.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{
	private final OAuthCallback listener;
	ProgressChromeClient(OAuthCallback listener)
	{
		super();
		this.listener=listener;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		listener.onProgress(newProgress);
	}
}
