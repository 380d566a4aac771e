/*
 * Keeps every navigation of the Gmail permission WebView inside that view, storing each URL on the
 * activity before loading it. Page start shows the loading indicator and hides the WebView until
 * GmailPermissionChromeClient reveals it, and page finish stops the indicator. A load error blanks
 * the page and replaces the WebView layout with the error layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.EnableGmailPermissionActivity;

public class GmailPermissionWebClient extends WebViewClient {
    final EnableGmailPermissionActivity activity;

    public GmailPermissionWebClient( final EnableGmailPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("shouldOverrideUrlLoading", url);
        // Every path returns true, so the system never handles the URL; the view loads it itself.
        try {
            activity.setUrl(url);
            view.loadUrl(url);
            return true;
        } catch (Exception e) {
            if (e == null) {
                return true;
            }
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.postLoading(true);
        activity.getWebView().setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.postLoading(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Empty HTML replaces the failed page before the error layout is shown.
        activity.getWebView().loadData("<html></html>", "text/html", "UTF-8");
        activity.getErrorLayout().setVisibility(View.VISIBLE);
        activity.getWvLayout().setVisibility(View.GONE);
        activity.postLoading(false);
        Log.i("onReceivedError", "errorCode:" + errorCode);
    }
}
