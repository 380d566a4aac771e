/*
 * Web view client for the general web screen. It holds the activity but leaves URL handling to the
 * default WebViewClient behavior.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.WebViewActivity;

public class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	public WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
