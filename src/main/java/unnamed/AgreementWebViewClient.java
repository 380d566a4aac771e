/*
 * Web view client for the user agreement screen. Its URL override returns false, so links load
 * inside the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class AgreementWebViewClient extends WebViewClient {
	final UserAgreementActivity activity;

	public AgreementWebViewClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return false;
	}
}
