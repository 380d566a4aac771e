/*
 * Page-load callbacks for WebViewFragment. When a page starts, it shows the loading dialog and
 * hides the web view; when the page finishes, it hides the dialog; on an error, it swaps to the
 * fragment's error layout. ProgressWebChromeClient makes the web view visible again once progress
 * passes 1, and RetryClickListener reverses the error-layout switch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadErrorWebViewClient extends WebViewClient {

    final WebViewFragment  fragment;

    LoadErrorWebViewClient(WebViewFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.toggleLoading(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.d("testTimeout", "onPageStarted...........");
        fragment.toggleLoading(true);
        // Hidden until ProgressWebChromeClient sees progress above 1.
        fragment.webView.setVisibility(View.GONE);



    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Loads an empty page so the web view no longer holds the failed page.
        fragment.webView.loadData("<html></html>", "text/html", "UTF-8");
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.mainLayout.setVisibility(View.GONE);
        fragment.toggleLoading(false);
        Log.i("onReceivedError", "errorCode:" + errorCode);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL containing "TIMED_OUT" is only printed; any other URL is loaded in this same
        // WebView. In both cases the superclass result is returned.
        if(url.indexOf("TIMED_OUT")!=-1){
            System.out.println("url = " + url);

        }else{
            view.loadUrl(url);

        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
