package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.config.AppConfigInfo;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.util.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

import unnamed.AndroidUtils2;
import unnamed.AppConfigListener;
import unnamed.AppConfigManager;
import unnamed.FacebookAccessTokenHandler;
import unnamed.FacebookAuthChromeClient;
import unnamed.FacebookAuthConfigListener;
import unnamed.FacebookAuthRetryListener;
import unnamed.FacebookAuthWebClient;
import unnamed.FacebookConfig;
import unnamed.FacebookUserInfoHandler;
import unnamed.StringUtils;

/**
 * Facebook sign-in. The OAuth dialog runs in a WebView (FacebookAuthWebClient); its redirect to
 * fbconnect://success carries a short-lived token, which is exchanged for a long-lived one, and the
 * user's profile is then stored by FacebookUserInfoHandler, which closes the screen with RESULT_OK
 * and the account under "facebook_account". The app key and secret come from the app config; when
 * it has not arrived yet, authCallback starts the sign-in once it does.
 */
public class FacebookAuthActivity extends FbGuestureAppActivity {
	/** What the lock screen reads: the user's email, news feed and inbox. */
	private static final String SCOPE = "email,read_stream,read_mailbox";

	public final AppConfigListener authCallback = new FacebookAuthConfigListener(this);

	private String appKey;
	private String accessToken;
	/** The page the WebView is on (the last URL it was sent to); the chrome client reads it. */
	private String oauthCode = "";

	private ViewGroup webContainer;
	private ViewGroup errorLayout;
	private View loginTipLayout;
	private View maskLayout;
	private ProgressBar progressBar;
	private WebView webView;

	public static void start(Context context) {
		Intent intent = new Intent(context, FacebookAuthActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOauthCode() {
		return oauthCode;
	}

	public void setOauthCode(String oauthCode) {
		this.oauthCode = oauthCode;
	}

	public ViewGroup getWebContainer() {
		return webContainer;
	}

	public ViewGroup getErrorLayout() {
		return errorLayout;
	}

	public View getLoginTipLayout() {
		return loginTipLayout;
	}

	public View getMaskLayout() {
		return maskLayout;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_auth);
		initHeader();
		setHeaderTitle(R.string.lbl_facebook);

		webContainer = (ViewGroup) findViewById(R.id.layoutMain);
		errorLayout = (ViewGroup) findViewById(R.id.layoutError);
		errorLayout.setOnClickListener(new FacebookAuthRetryListener(this));
		errorLayout.setVisibility(View.GONE);
		loginTipLayout = findViewById(R.id.layoutLoginTip);
		loginTipLayout.setVisibility(View.GONE);
		maskLayout = findViewById(R.id.layoutMask);
		maskLayout.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new FacebookAuthWebClient(this));
		webView.setWebChromeClient(new FacebookAuthChromeClient(this));

		// Changing the account: the old Facebook session must not sign the user straight in again.
		if (getIntent().getBooleanExtra("whetherChange", false)) {
			CookieManager.getInstance().removeAllCookies(null);
		}

		if (AndroidUtils2.hasNetworkConnection(this)) {
			startAuth();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
			AndroidUtils2.showToast(this, R.string.network_problem);
		}
	}

	/** Opens the OAuth dialog, or waits for the app config when it has no Facebook key yet. */
	public void startAuth() {
		postLoading(true);
		AppConfigInfo config = ConfigMgr.getInstance().getAppConfig();
		appKey = config.getFacebook().app_key;
		if (StringUtils.isNotEmpty(appKey)) {
			loadOAuthPage();
		} else {
			AppConfigManager.getInstance().removeListener(authCallback);
			AppConfigManager.getInstance().addListener(authCallback);
			// Fetches the config now; the manager keeps retrying until it has a usable one.
			AppConfigManager.getInstance().start();
		}
	}

	public void loadOAuthPage() {
		String redirect = FacebookConfig.redirectUri;
		try {
			redirect = URLEncoder.encode(FacebookConfig.redirectUri, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = FacebookConfig.authUrl + redirect + "&client_id=" + appKey + "&scope=" + SCOPE;
		oauthCode = url;
		webView.loadUrl(ServerSetting.resolve(url));
	}

	/**
	 * Exchanges the token of the redirect (whatever follows "#access_token=", up to the next
	 * parameter) for a long-lived one.
	 */
	public void requestAccessTokenFor(String token) {
		String shortToken = token;
		int end = shortToken.indexOf('&');
		if (end >= 0) {
			shortToken = shortToken.substring(0, end);
		}
		accessToken = shortToken;
		webView.setVisibility(View.GONE);
		postLoading(true);
		String appSecret = ConfigMgr.getInstance().getAppConfig().getFacebook().app_secret;
		String url = MessageFormat.format(FacebookConfig.accessTokenUrl, appKey, appSecret, shortToken);
		new AsyncHttpClient().get(ServerSetting.resolve(url), new FacebookAccessTokenHandler(this));
	}

	/** Asks for the signed-in user's profile with the current token; the handler stores the account. */
	public void requestUserInfo() {
		String url = MessageFormat.format(FacebookConfig.profileUrl, accessToken);
		new AsyncHttpClient().get(ServerSetting.resolve(url), new FacebookUserInfoHandler(this,
				PreferenceManager.getDefaultSharedPreferences(this).edit()));
	}

	/** A failed token exchange: the error layout offers to sign in again. */
	public void onAuthFailed() {
		if (isFinishing()) {
			return;
		}
		postLoading(false);
		errorLayout.setVisibility(View.VISIBLE);
		webContainer.setVisibility(View.GONE);
		AndroidUtils2.showToast(this, R.string.lbl_login_failed);
	}

	@Override
	protected void onDestroy() {
		AppConfigManager.getInstance().removeListener(authCallback);
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}
}
