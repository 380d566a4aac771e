/*
 * Shows a sign-in page in a web view and returns the OAuth verifier from the redirect URL.
 * onCreate runs initWebView, which loads the URL from the "FORWARD_URL" extra with cookies
 * cleared. It also attaches OAuthProgressClient, which reaches progressText through
 * getProgressText, and OAuthNavigationClient, which hands a URL back through handleUrl.
 * returnVerifier then pulls "oauth_verifier" out of that URL's query and finishes with RESULT_OK,
 * carrying the value under "OATH_VERIFY_KEY".
 */
package com.rendalia.lockscreen.twitter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.BaseActivity;

import java.net.URL;
import java.net.URLDecoder;

import unnamed.AppLog;
import unnamed.OAuthNavigationClient;
import unnamed.OAuthProgressClient;

public class OAuthWebViewActivity extends BaseActivity {

	private WebView webView;
	private TextView progressText;

	// Accessors used by the web view clients
	public static TextView getProgressText(OAuthWebViewActivity activity) {
		return activity.progressText;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		setContentView(R.layout.activity_oauth_webview);
		webView = (WebView) findViewById(R.id.webView);
		progressText = (TextView) findViewById(R.id.txt_progress);

		String url = getIntent().getStringExtra("FORWARD_URL");
		System.out.println("url is " + url);

		// The cookie manager is created and every cookie is removed before loading, so no session
		// cookie from an earlier sign-in is sent with the page.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();

		webView.setWebChromeClient(new OAuthProgressClient(this));
		webView.setWebViewClient(new OAuthNavigationClient(this));

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	public static void handleUrl(OAuthWebViewActivity activity, String url) {
		activity.returnVerifier(url);
	}

	/**
	 * Splits the query on "&", then each pair on "=", and only then URL-decodes, so an encoded "="
	 * survives. For example, "?oauth_token=a&oauth_verifier=x%3Dy" gives "x=y".
	 */
	private void returnVerifier(String url) {
		// Starts empty, so the result always carries a string and stays empty when the key is
		// absent or parsing throws.
		String authToken = "";
		try {
			URL urlId = new URL(url);
			String query = urlId.getQuery();
			String array[] = query.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				String key = URLDecoder.decode(v[0], "UTF-8");
				String oauth_vericiferKey = "oauth_verifier";
				if (key.equals(oauth_vericiferKey)) {
					authToken = URLDecoder.decode(v[1], "UTF-8");
					// The first matching key wins if the verifier appears more than once.
					break;
				}
			}
		} catch (Exception ex) {
			// A URL with no query (null from getQuery) throws here. So does an "oauth_verifier"
			// pair with no "=". Either way the empty value is returned.
			ex.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("OATH_VERIFY_KEY", authToken);
		// RESULT_OK is set even when the verifier is empty, so the caller must check for an empty
		// string.
		setResult(RESULT_OK, intent);
		AppLog.log("process finished");
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebView();
	}
}
