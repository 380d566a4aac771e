package com.rendalia.lockscreen.twitter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rendalia.lockscreen.Browser;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.TwitterRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TwitterPrefs;
import unnamed.TwitterPrefsHelper;
import com.rendalia.lockscreen.report.ConfigMgr;

/**
 * The Twitter tests' part of the phone and of the user: waiting for the app's background work, the
 * browser on the stand-in's sign-in page (WebView pages do not load under Robolectric), and the
 * whole sign-in for the tests that start signed in.
 */
public final class TwitterSignIn {
	public static final String USER = "lock_tester";
	public static final String PASSWORD = "tester-pass";

	private TwitterSignIn() {
	}

	public static TwitterRoutes twitter() throws IOException {
		return TwitterRoutes.of(StandIn.server());
	}

	/** The app has fetched its config (appinfo.json with the Twitter keys) since it started. */
	public static void appConfigLoaded() {
		StandIn.waitUntil("the app config", () -> ConfigMgr.getInstance().getAppConfig().checkAvaible());
	}

	/**
	 * The user signs in from TwitterOauthActivity as a seeded user; returns when the activity has
	 * stored the token and closed, and the newest mention and message ids are known.
	 */
	public static void signIn() throws IOException {
		appConfigLoaded();
		TwitterOauthActivity activity = Robolectric.buildActivity(TwitterOauthActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		String page = authenticatePage(web);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signInOnPage(page, USER, PASSWORD)));
		StandIn.waitUntil("the sign-in to finish", activity::isFinishing);
		StandIn.waitUntil("the newest ids", () -> TwitterPrefsHelper.hasLastIds(RuntimeEnvironment.getApplication()));
		assertNotNull(TwitterPrefs.getAccessToken(RuntimeEnvironment.getApplication()));
	}

	/** Waits until the activity's WebView was asked to load the stand-in's authenticate page. */
	public static String authenticatePage(WebView web) {
		StandIn.waitUntil("the authenticate page", () -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * The browser on the sign-in page: fills in the form and sends it; returns the URL that the
	 * answer (the "redirecting you back" page) sends the browser to.
	 */
	public static String signInOnPage(String page, String user, String password) throws IOException {
		String form = Browser.get(page);
		return submit(page, hidden(form, "oauth_token"), "session%5Busername_or_email%5D=" + Browser.enc(user)
				+ "&session%5Bpassword%5D=" + Browser.enc(password));
	}

	/** The browser on the sign-in page: the user taps Cancel. */
	public static String cancelOnPage(String page) throws IOException {
		String form = Browser.get(page);
		return submit(page, hidden(form, "oauth_token"), "cancel=Cancel");
	}

	private static String submit(String page, String token, String fields) throws IOException {
		return Browser.submit(new URL(new URL(page), "/oauth/authenticate"), "oauth_token=" + Browser.enc(token) + "&" + fields);
	}

	private static String hidden(String form, String name) {
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(form);
		if (!m.find()) {
			throw new AssertionError("no " + name + " in " + form);
		}
		return m.group(1);
	}
}
