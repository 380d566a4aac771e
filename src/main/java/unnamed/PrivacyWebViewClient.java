/*
 * WebView client for the privacy page. By returning false it makes the WebView load every link
 * itself rather than handing it to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyWebViewClient extends WebViewClient {
    final PrivacyActivity activity;

    public PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
