package com.rendalia.lockscreen.twitter;

import static com.rendalia.lockscreen.StandIn.waitUntil;
import static com.rendalia.lockscreen.twitter.TwitterSignIn.authenticatePage;
import static com.rendalia.lockscreen.twitter.TwitterSignIn.appConfigLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.twitter.info.RequestTokenResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RequestTokenCallback;
import unnamed.TweetUtils;
import unnamed.TwitterOauthApi;
import unnamed.TwitterPrefs;

/** Signing in to Twitter from TwitterOauthActivity, against the stand-in's OAuth steps. */
@RunWith(RobolectricTestRunner.class)
public class TwitterSignInTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
		appConfigLoaded();
	}

	@Test
	public void signingInStoresTheTokenAndTheUserAndCloses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TwitterOauthActivity activity = Robolectric.buildActivity(TwitterOauthActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		String page = authenticatePage(web);
		assertTrue(page, page.startsWith(StandIn.server().url() + "/oauth/authenticate?oauth_token="));
		assertEquals(View.VISIBLE, web.getVisibility());

		String callback = TwitterSignIn.signInOnPage(page, "lock_tester", "tester-pass");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		waitUntil("the sign-in to finish", activity::isFinishing);

		assertEquals("lock_tester", TwitterPrefs.getScreenName(app));
		assertTrue(TwitterPrefs.getAccessToken(app).oAuthToken.startsWith("2900000001-"));
		assertEquals("lock_tester", MainApplication.getInstance().getAuthorityAction().getTwitter());
	}

	@Test
	public void aDeniedSignInStoresNothingAndOffersARetry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TwitterOauthActivity activity = Robolectric.buildActivity(TwitterOauthActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		String callback = TwitterSignIn.cancelOnPage(authenticatePage(web));
		assertTrue(callback, callback.contains("denied="));

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		View retry = activity.findViewById(R.id.btnRetry);
		waitUntil("the retry button", () -> retry.getVisibility() == View.VISIBLE);
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, web.getVisibility());
		assertNull(TwitterPrefs.getAccessToken(app));
		assertFalse(TwitterPrefs.isLoggedIn(app));
	}

	@Test
	public void theWebScreenLoadsItsUrlShowsProgressAndReturnsTheVerifier() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TwitterPrefs.init(ConfigMgr.getInstance().getAppConfig().getTwitter().app_key,
				ConfigMgr.getInstance().getAppConfig().getTwitter().app_secret, null);
		RequestTokenResult[] token = new RequestTokenResult[1];
		TwitterOauthApi.requestRequestToken(app, new RequestTokenCallback() {
			@Override
			public void onResult(int errorCode, RequestTokenResult result) {
				token[0] = result;
			}

			@Override
			public void onStart() {
			}
		});
		waitUntil("a request token", () -> token[0] != null);
		String page = TweetUtils.buildAuthorizeUrl(token[0].oAuthToken);

		Intent intent = new Intent(app, OAuthWebViewActivity.class).putExtra("FORWARD_URL", page);
		OAuthWebViewActivity activity = Robolectric.buildActivity(OAuthWebViewActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		TextView progress = activity.findViewById(R.id.txt_progress);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
		assertEquals("42%", progress.getText().toString());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		String callback = TwitterSignIn.signInOnPage(page, "lock_tester", "tester-pass");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String verifier = shadowOf(activity).getResultIntent().getStringExtra("OATH_VERIFY_KEY");
		assertTrue(callback, verifier.length() > 0 && callback.endsWith("oauth_verifier=" + verifier));
	}
}
