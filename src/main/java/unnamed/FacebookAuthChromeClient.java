/*
 * Updates the Facebook auth screen from WebView load progress. It matches substrings of the URL
 * that FacebookAuthWebClient last stored through setOauthCode: login-page URLs show the login tip
 * unless they carry an auth_token query, and OAuth dialog URLs show the mask.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

public class FacebookAuthChromeClient extends WebChromeClient {
    final FacebookAuthActivity activity;

    public FacebookAuthChromeClient( final FacebookAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.getProgressBar().setProgress(newProgress);
        if (activity.getOauthCode().indexOf("m.facebook.com/login.php") != -1) {
            activity.getLoginTipLayout().setVisibility(View.VISIBLE);
            if (activity.getOauthCode().indexOf("m.facebook.com/login.php?auth_token") != -1) {
                activity.getLoginTipLayout().setVisibility(View.GONE);
            }
        }
        if (activity.getOauthCode().indexOf("m.facebook.com/v2.2/dialog/oauth") != -1) {
            try {
                activity.getMaskLayout().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("layoutMask.setLayoutParams", AndroidUtils2.getErrorMessage(e));
            }
        }
        // At 100 the bar hides. Below 100 it shows, and any value above 1 also clears the loading
        // indicator and reveals the WebView that onPageStarted hid; progress 0 or 1 keeps it
        // hidden.
        if (newProgress == 100) {
            activity.getProgressBar().setVisibility(View.GONE);
        } else {
            if (newProgress > 1) {
                activity.postLoading(false);
                activity.getWebView().setVisibility(View.VISIBLE);
            }
            activity.getProgressBar().setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
