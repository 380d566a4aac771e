/*
 * Binds a Twitter account through a three-step OAuth exchange, tracked by the state field.
 * onCreate initializes TwitterPrefs with the configured app key and secret. onResume fetches a
 * request token while state is STATE_REQUEST_TOKEN. Its callback stores the token and calls
 * loadAuthPage, which shows the authorization page in the web view. The web client then passes the
 * verifier to requestAccessToken, and the access-token callback ends in onBindResult. The static
 * accessors are how those outside callbacks and listeners read and set this state.
 */
package com.rendalia.lockscreen.twitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.config.AppConfigInfo;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.twitter.info.RequestTokenResult;
import com.rendalia.lockscreen.ui.activity.BaseActivity;

import unnamed.ActionClickListener;
import unnamed.ActivityAccessTokenCallback;
import unnamed.ActivityRequestTokenCallback;
import unnamed.CloseClickListener2;
import unnamed.ErrorReporter;
import unnamed.OAuthWebHelper;
import unnamed.PreferenceHelper;
import unnamed.TwitterOauthApi;
import unnamed.TwitterPrefs;
import unnamed.TwitterWebClient;
import unnamed.WallpaperCache;

public class TwitterOauthActivity extends BaseActivity {

	private ViewGroup titleBar;
	private WebView webView;
	private ProgressBar progressBar;
	private View retryButton;
	private RequestTokenResult requestToken;
	private String verifier;

	/**
	 * Set to this in onCreate and used for the access-token request.
	 */
	private Context context;

	public static int STATE_REQUEST_TOKEN = 0;
	public static int STATE_AUTHORIZE = 1;
	public static int STATE_VERIFY = 2;
	public static int STATE_FINISHED = 3;
	/**
	 * Starts at the request-token stage so the first onResume begins the flow.
	 */
	private int state = STATE_REQUEST_TOKEN;

	// Accessors used by the listeners and OAuth callbacks
	public static int getState(TwitterOauthActivity activity) {
		return activity.state;
	}

	public static Context getContext(TwitterOauthActivity activity) {
		return activity.context;
	}

	public static ProgressBar getProgressBar(TwitterOauthActivity activity) {
		return activity.progressBar;
	}

	public static RequestTokenResult getRequestToken(TwitterOauthActivity activity) {
		return activity.requestToken;
	}

	public static String getVerifier(TwitterOauthActivity activity) {
		return activity.verifier;
	}

	private void initViews() {
		titleBar = (ViewGroup) findViewById(R.id.title);
		titleBar.setOnClickListener(new CloseClickListener2(this));
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		retryButton = (View) findViewById(R.id.btnRetry);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, TwitterOauthActivity.class);
		context.startActivity(intent);
	}

	public static void startRequestToken(TwitterOauthActivity activity) {
		activity.fetchRequestToken();
	}

	public static void setState(TwitterOauthActivity activity, int state) {
		activity.state = state;
	}

	public static void setRequestToken(TwitterOauthActivity activity, RequestTokenResult requestToken) {
		activity.requestToken = requestToken;
	}

	public static void loadAuthPage(TwitterOauthActivity activity, String url) {
		activity.openAuthPage(url);
	}

	public static void reportBindResult(TwitterOauthActivity activity, boolean isSuccess) {
		activity.onBindResult(isSuccess);
	}

	private void openAuthPage(String url) {
		// Callbacks arrive asynchronously, so each step checks isFinishing before touching views.
		if (!isFinishing()) {
			state = STATE_AUTHORIZE;
			webView.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			// The authorization page is loaded into the web view through OAuthWebHelper with a
			// TwitterWebClient bound to this activity.
			OAuthWebHelper.setupWebView(this.webView, url,
					new TwitterWebClient(this));
		}
	}

	private void fetchRequestToken() {
		if (!isFinishing()) {
		    // Resetting the state here means a retry reruns the flow from the first step.
		    state = STATE_REQUEST_TOKEN;
			TwitterOauthApi
					.requestRequestToken(this, new ActivityRequestTokenCallback(this));
		}
	}

	public static void setVerifier(TwitterOauthActivity activity, String verifier) {
		activity.verifier = verifier;
	}

	/**
	 * The web view and the retry button are hidden while the access token is requested. The stored
	 * requestToken must already be set by the request-token callback.
	 */
	private void verifyToken(String verifier) {
		if (!isFinishing()) {
			webView.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			TwitterOauthApi.requestAccessToken(context, requestToken,
					verifier, new ActivityAccessTokenCallback(this));
		}
	}

	public static void requestAccessToken(TwitterOauthActivity activity, String verifier) {
		activity.verifyToken(verifier);
	}

	public void onBindResult(boolean isSuccess) {
		if (!isFinishing()) {
			// On failure the retry button is shown, and the report includes the numeric stage. For
			// example, "Failed: 2" means the access-token step failed.
			if (!isSuccess) {
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
				retryButton.setOnClickListener(new ActionClickListener(this));
				ErrorReporter.report("settings_account", "bind_twitter_failed", "Failed: " + this.state, null);
			} else {
			    // The tracking event is sent once per install; the preference flag stops later
			    // binds from sending it again.
			    if (!PreferenceHelper.getBoolean("key_appsflyer_binded")) {
                    AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(),
                            "binded", "twitter");
                    PreferenceHelper.putBoolean("key_appsflyer_binded", true);
                }
			    // Records the bound screen name before reporting success and closing.
			    MainApplication.getInstance().getAuthorityAction().setTwitter(TwitterPrefs.getScreenName(this));
				ErrorReporter.report("settings_account", "bind_twitter_success", null, null);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppConfigInfo config = ConfigMgr.getInstance().getAppConfig();
		// Must run in onCreate, before onResume starts the first request. Passing null means no
		// access token is set yet.
		TwitterPrefs.init(config.getTwitter().app_key,
				config.getTwitter().app_secret, null);

		context = this;
		View base = LayoutInflater.from(this).inflate(
				R.layout.activity_twitter_oauth, null);
		setContentView(base);

		base.setBackgroundDrawable(WallpaperCache.getInstance()
				.getWallpaperDrawable());

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null)
			webView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches only at the request-token stage, so resuming mid-authorization does not restart
		// the flow. The fetch reruns on each resume until the state moves on.
		if (state == STATE_REQUEST_TOKEN)
			fetchRequestToken();
	}
}
