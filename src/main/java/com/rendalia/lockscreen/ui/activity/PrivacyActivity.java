package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.rendalia.lockscreen.R;

import unnamed.PrivacyChromeClient;
import unnamed.PrivacyWebViewClient;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Shows the privacy policy page in a WebView, under the same header as the user agreement.
 */
public class PrivacyActivity extends GuestureWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		initHeader();
		setHeaderTitle(R.string.lbl_privacy);

		final WebView wv = (WebView) findViewById(R.id.wv_privacy);
		wv.setWebChromeClient(new PrivacyChromeClient(this));
		wv.setWebViewClient(new PrivacyWebViewClient(this));
		wv.setHorizontalScrollBarEnabled(false);

		wv.loadUrl(ServerSetting.resolve("http://api.agreement.example/json/privacy.html"));
		wv.setOnTouchListener(this);
	}
}
