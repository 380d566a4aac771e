/*
 * Opens the address passed in the "FORWARD_URL" extra in a WebView, with a progress client and a
 * URL client attached before loading. getProgressText lets the progress client reach the private
 * progress label.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.WebViewProgressClient;
import unnamed.WebViewUrlClient;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	public static TextView getProgressText(WebViewActivity act) {
		return act.progressText;
	}
	private TextView progressText;
	private void loadPage() {
		// The layout must be set first, because the findViewById calls below only find views after
		// this line.
		setContentView(R.layout.activity_webview);
		
		webView = (WebView) findViewById(R.id.webView);
		progressText = (TextView) findViewById(R.id.txt_progress);
		Intent intent = getIntent();
		String url = intent.getStringExtra("FORWARD_URL");
		System.out.println("url is "+ url);
		
		webView.setWebChromeClient(new WebViewProgressClient(this));
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage();
	}

}
