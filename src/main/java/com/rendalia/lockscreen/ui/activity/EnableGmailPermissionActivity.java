package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.util.ServerSetting;

import unnamed.AndroidUtils2;
import unnamed.GmailPermissionCancelListener;
import unnamed.GmailPermissionChromeClient;
import unnamed.GmailPermissionOkListener;
import unnamed.GmailPermissionRetryListener;
import unnamed.GmailPermissionWebClient;
import unnamed.StringUtils;

/**
 * Opened by AddEmailAccountActivity when the mail provider refuses the app's sign-in until the user
 * allows it on the web ("Web login required"): shows the provider's page for that, with OK and
 * Cancel buttons that both close the screen with RESULT_OK.
 */
public class EnableGmailPermissionActivity extends BaseActivity {
	/** The page where a Gmail user lets mail apps sign in with the password. */
	public static final String PERMISSION_URL = "https://www.google.com/settings/security/lesssecureapps";

	private ViewGroup wvLayout;
	private ViewGroup errorLayout;
	private WebView webView;
	private ProgressBar progressBar;
	/** The page shown last; a retry loads it again. */
	private String url = PERMISSION_URL;

	public ViewGroup getWvLayout() {
		return wvLayout;
	}

	public ViewGroup getErrorLayout() {
		return errorLayout;
	}

	public WebView getWebView() {
		return webView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enable_gmail_permission);

		String extraUrl = getIntent().getStringExtra("url");
		if (StringUtils.isNotEmpty(extraUrl)) {
			url = extraUrl;
		}

		wvLayout = (ViewGroup) findViewById(R.id.layoutMain);
		errorLayout = (ViewGroup) findViewById(R.id.layoutError);
		errorLayout.setOnClickListener(new GmailPermissionRetryListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new GmailPermissionWebClient(this));
		webView.setWebChromeClient(new GmailPermissionChromeClient(this));

		findViewById(R.id.btnConfirm).setOnClickListener(new GmailPermissionOkListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(new GmailPermissionCancelListener(this));

		if (AndroidUtils2.hasNetworkConnection(this)) {
			errorLayout.setVisibility(View.GONE);
			loadPermissionPage();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			wvLayout.setVisibility(View.GONE);
			AndroidUtils2.showToast(this, R.string.network_problem);
		}
	}

	public void loadPermissionPage() {
		webView.loadUrl(ServerSetting.resolve(url));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}
}
