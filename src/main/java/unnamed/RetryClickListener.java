/*
 * Retry tap on the fragment's error layout: it brings back the main layout and progress bar and
 * reloads the fragment's url, undoing what LoadErrorWebViewClient.onReceivedError switched.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WebViewFragment  fragment;


    RetryClickListener(WebViewFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.mainLayout.setVisibility(View.VISIBLE);

        fragment.webView.loadUrl(fragment.url);
    }
}
