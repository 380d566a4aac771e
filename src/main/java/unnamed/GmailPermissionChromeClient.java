/*
 * Shows WebView load progress on the Gmail permission screen's progress bar, hiding the bar at 100
 * and showing it otherwise. Progress above 1 and below 100 also stops the loading indicator and
 * reveals the WebView, which GmailPermissionWebClient hides at each page start.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.EnableGmailPermissionActivity;

public class GmailPermissionChromeClient extends WebChromeClient {
    final EnableGmailPermissionActivity activity;

    public GmailPermissionChromeClient( final EnableGmailPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.getProgressBar().setProgress(newProgress);
        if (newProgress == 100) {
            activity.getProgressBar().setVisibility(View.GONE);
        } else {
            // Progress of 0 or 1 leaves the WebView hidden.
            if (newProgress > 1) {
                activity.postLoading(false);
                activity.getWebView().setVisibility(View.VISIBLE);
            }
            activity.getProgressBar().setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
