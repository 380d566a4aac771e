/*
 * Chrome client for the privacy page. Its progress callback only runs the default behavior, so it
 * adds no progress display.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyChromeClient extends WebChromeClient {
    final PrivacyActivity activity;

    public PrivacyChromeClient(final PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
