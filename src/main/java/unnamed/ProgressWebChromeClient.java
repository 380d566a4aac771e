/*
 * Mirrors page-load progress into the fragment's progress bar and hides the bar at 100. Progress
 * from 2 to 99 also dismisses the loading dialog and reveals the web view that
 * LoadErrorWebViewClient hid when the page started.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final WebViewFragment fragment;

    ProgressWebChromeClient(WebViewFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        Log.i("onProgressChanged", String.valueOf(progress));

        fragment.progressBar.setProgress(progress);
        if (progress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            // At 0 or 1 the dialog stays up and the web view stays hidden; from 2 on, the partly
            // loaded page is shown.
            if(progress>1){
                fragment.toggleLoading(false);
                fragment.webView.setVisibility(View.VISIBLE);

            }

            fragment.progressBar.setVisibility(View.VISIBLE);

        }
        super.onProgressChanged(view, progress);
    }
}
