/*
 * Chrome client that shows page-load progress as a percentage in the activity's progress text and
 * hides it once loading reaches 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.WebViewActivity;

public class WebViewProgressClient extends WebChromeClient {
	final WebViewActivity activity;

	public WebViewProgressClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (progress == 100) {
			WebViewActivity.getProgressText(activity).setVisibility(View.GONE);
		} else {
			WebViewActivity.getProgressText(activity).setVisibility(View.VISIBLE);
			// Example: progress 42 shows "42%".
			WebViewActivity.getProgressText(activity).setText(progress + "%");
		}
	}
}
