/*
 * Chrome client for the user agreement web view. It keeps the activity, but its progress callback
 * only defers to the default handler.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.UserAgreementActivity;

public class AgreementChromeClient extends WebChromeClient {
	final UserAgreementActivity activity;

	public AgreementChromeClient(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
	}
}
