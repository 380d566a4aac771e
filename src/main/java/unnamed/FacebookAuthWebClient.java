/*
 * Handles navigation in the Facebook auth WebView. Ordinary pages are loaded in place, and their
 * URL is stored on the activity for FacebookAuthChromeClient to match. A redirect-URI URL without
 * "error" is cut down to the access token, which goes to requestAccessTokenFor. Page start and
 * finish toggle the loading indicator, and a load error blanks the view and swaps in the error
 * layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

public class FacebookAuthWebClient extends WebViewClient {
    final FacebookAuthActivity activity;

    public FacebookAuthWebClient( final FacebookAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("shouldOverrideUrlLoading", url);
        // Both overlays are hidden on every navigation; the chrome client shows them again based
        // on the stored URL.
        activity.getMaskLayout().setVisibility(View.GONE);
        activity.getLoginTipLayout().setVisibility(View.GONE);
        // Any URL outside the redirect URI, or containing "error" anywhere, is treated as a normal
        // page and loaded in this same WebView.
        if (!url.startsWith(FacebookConfig.redirectUri) || url.indexOf("error") != -1) {
            try {
                activity.setOauthCode( url);
                view.loadUrl(url);
                return true;
            } catch (Exception e) {
                if (e == null) {
                    return true;
                }
                e.printStackTrace();
                return true;
            }
        } else {
            // the token follows a fixed 33-character prefix of the redirect URL
            activity.setAccessToken( url.substring(33));
            // Returning true keeps the redirect URL itself from loading.
            activity.requestAccessTokenFor(activity.getAccessToken());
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
        // Empty HTML replaces the failed page before the error layout takes over.
        activity.getWebView().loadData("<html></html>", "text/html", "UTF-8");
        activity.getErrorLayout().setVisibility(View.VISIBLE);
        activity.getWebContainer().setVisibility(View.GONE);
        activity.postLoading(false);
        Log.i("onReceivedError", "errorCode:" + errorCode);
    }
}
