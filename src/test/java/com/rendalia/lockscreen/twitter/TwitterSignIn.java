package com.rendalia.lockscreen.twitter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.webkit.WebView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.TwitterRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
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

	/**
	 * The app's earlier runs (the applications of earlier tests in this JVM) end as a process does:
	 * their push workers, which would otherwise go on polling for the current application, stop.
	 * The newest worker is this test's.
	 */
	public static void endEarlierRuns() {
		List<HandlerThread> workers = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof HandlerThread && "PushWorker".equals(thread.getName())) {
				workers.add((HandlerThread) thread);
			}
		}
		workers.sort(Comparator.comparingLong(Thread::getId));
		for (HandlerThread worker : workers.subList(0, Math.max(0, workers.size() - 1))) {
			worker.quit();
		}
	}

	/** Idles the main looper and waits (at most 10 s) until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The app has fetched its config (appinfo.json with the Twitter keys) since it started. */
	public static void appConfigLoaded() {
		waitUntil("the app config", () -> ConfigMgr.getInstance().getAppConfig().checkAvaible());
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
		waitUntil("the sign-in to finish", activity::isFinishing);
		waitUntil("the newest ids", () -> TwitterPrefsHelper.hasLastIds(RuntimeEnvironment.getApplication()));
		assertNotNull(TwitterPrefs.getAccessToken(RuntimeEnvironment.getApplication()));
	}

	/** Waits until the activity's WebView was asked to load the stand-in's authenticate page. */
	public static String authenticatePage(WebView web) {
		waitUntil("the authenticate page", () -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * The browser on the sign-in page: fills in the form and sends it; returns the URL that the
	 * answer (the "redirecting you back" page) sends the browser to.
	 */
	public static String signInOnPage(String page, String user, String password) throws IOException {
		String form = get(page);
		return submit(page, hidden(form, "oauth_token"), "session%5Busername_or_email%5D=" + enc(user)
				+ "&session%5Bpassword%5D=" + enc(password));
	}

	/** The browser on the sign-in page: the user taps Cancel. */
	public static String cancelOnPage(String page) throws IOException {
		String form = get(page);
		return submit(page, hidden(form, "oauth_token"), "cancel=Cancel");
	}

	private static String submit(String page, String token, String fields) throws IOException {
		URL action = new URL(new URL(page), "/oauth/authenticate");
		HttpURLConnection post = (HttpURLConnection) action.openConnection();
		post.setRequestMethod("POST");
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = post.getOutputStream()) {
			out.write(("oauth_token=" + enc(token) + "&" + fields).getBytes(StandardCharsets.UTF_8));
		}
		String answer = read(post.getInputStream());
		Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"").matcher(answer);
		if (!refresh.find()) {
			throw new AssertionError("the page sent no redirect: " + answer);
		}
		return refresh.group(1).replace("&amp;", "&");
	}

	private static String hidden(String form, String name) {
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(form);
		if (!m.find()) {
			throw new AssertionError("no " + name + " in " + form);
		}
		return m.group(1);
	}

	private static String get(String url) throws IOException {
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		return read(get.getInputStream());
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			stream.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
