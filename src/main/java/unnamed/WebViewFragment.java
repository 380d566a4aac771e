/*
 * Shows one web page in a WebView with a progress bar, a loading dialog and an error layout that
 * retries on tap. The url comes from the arguments bundle set by newInstance. onCreateView wires
 * up ProgressWebChromeClient and LoadErrorWebViewClient, which reach back into the package-visible
 * view fields to toggle visibility and call toggleLoading. The dialog is hidden on pause and on
 * stop, and the WebView is destroyed with the fragment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rendalia.lockscreen.R;

public class WebViewFragment extends Fragment {

    WebView webView;
    ProgressBar progressBar;

    String url;
    private long timeoutMillis = 15000;

    LinearLayout errorLayout;
    LinearLayout mainLayout;
    private View rootView;

    private LoadingDialog dialog;


    /**
     * Storing the url in the arguments bundle lets it survive the system recreating the fragment,
     * since a recreated fragment gets the same arguments back.
     */
    public static WebViewFragment newInstance(String url) {

        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Creates the dialog once and reuses it; exceptions from creating or showing it are printed
     * and ignored. Hiding does nothing if the dialog isn't showing.
     */
    void toggleLoading(boolean show) {
        if (show) {
            try {
                if (dialog == null) {
                	dialog = new LoadingDialog(getActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("Loading");


                }
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Expects arguments set by newInstance; getArguments returns null otherwise.
        url = getArguments().getString("url");
        rootView = inflater.inflate(R.layout.fragment_facebook_viewpager, null);
        progressBar=(ProgressBar)rootView.findViewById(R.id.pb);
        progressBar.setMax(100);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.layoutMain);

        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        // A tap anywhere on the error layout retries the load.
        errorLayout.setOnClickListener(new RetryClickListener(this));
        // Starts hidden; only onReceivedError makes it visible.
        errorLayout.setVisibility(View.GONE);
        webView = (WebView) rootView.findViewById(R.id.wvPager);
        // Both clients are set before loadUrl so the first page's callbacks reach them.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new LoadErrorWebViewClient(this));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setSupportZoom(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide loadingView when the Activity's not
        // visiable anymore

        toggleLoading(false);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any page still loading once the fragment leaves the screen.
        webView.stopLoading();
        toggleLoading(false);
    }
}
