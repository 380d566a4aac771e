/*
 * Shows the user agreement page in a WebView, after passing the fixed address through
 * ServerSetting.resolve. Touches on the WebView go to this activity, which receives them as a
 * touch listener.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.rendalia.lockscreen.R;

import unnamed.AgreementChromeClient;
import unnamed.AgreementWebViewClient;
import com.rendalia.lockscreen.util.ServerSetting;

public class UserAgreementActivity extends GuestureWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initHeader();
		setHeaderTitle(R.string.lbl_useragreement);
		
		final WebView wv = (WebView) findViewById(R.id. 
									wv_useragreement);
		wv.setWebChromeClient(new AgreementChromeClient(this));
		wv.setWebViewClient(new AgreementWebViewClient(this));
		wv.setHorizontalScrollBarEnabled(false);
		
		wv.loadUrl(ServerSetting.resolve("http://api.agreement.example/json/license.html"));
		wv.setOnTouchListener(this);
	}
}
