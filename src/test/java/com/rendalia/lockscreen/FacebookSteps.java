package com.rendalia.lockscreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lidroid.xutils.exception.DbException;
import com.rendalia.lockscreen.model.FacebookInfor;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.stub.FacebookRoutes;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppDatabaseManager;

/**
 * The Facebook tests' part of the phone and of the user: a fresh start of the app, waiting for its
 * background work, the browser on the stand-in's OAuth dialog (WebView pages do not load under
 * Robolectric), and the Facebook rows of the lock screen's list.
 */
public final class FacebookSteps {
	public static final String USER = "Lock Tester";
	public static final String EMAIL = "lock.tester@example.com";
	public static final String PASSWORD = "tester-pass";

	private FacebookSteps() {
	}

	public static FacebookRoutes facebook() throws IOException {
		return FacebookRoutes.of(StandIn.server());
	}

	/**
	 * The app starts as a new install would (StandIn.newProcess), against a Facebook service that
	 * holds only its seed, and the app's database, which this JVM keeps open across tests, holds no
	 * Facebook entries.
	 */
	public static void newInstall() throws Exception {
		StandIn.newProcess();
		facebook().reseed();
		AppDatabaseManager.getInstance().getDbUtils().delete(FacebookInfor.class, null);
	}

	/** The Facebook entries the app has stored. */
	public static List<FacebookInfor> storedEntries() throws DbException {
		return AppDatabaseManager.getInstance().getDbUtils().findAll(FacebookInfor.class);
	}

	/** The app has its config (appinfo.json, with the Facebook app id and secret). */
	public static void appConfigLoaded() {
		StandIn.waitUntil("the app config", () -> ConfigMgr.getInstance().getAppConfig().checkAvaible());
	}

	/** Waits until the sign-in screen's WebView was sent to the stand-in's OAuth dialog; returns its URL. */
	public static String dialogPage(FacebookAuthActivity activity) {
		WebView web = activity.findViewById(R.id.webView);
		StandIn.waitUntil("the OAuth dialog", () -> shadowOf(web).getLastLoadedUrl() != null
				&& shadowOf(web).getLastLoadedUrl().contains("/v2.2/dialog/oauth"));
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * The user signs in on the sign-in screen that is showing (the browser fills in the dialog's form
	 * and follows its answer to the redirect URI); returns when the screen has closed.
	 */
	public static void signInOn(FacebookAuthActivity activity, String email, String password) throws IOException {
		WebView web = activity.findViewById(R.id.webView);
		String redirect = logInOnDialog(dialogPage(activity), email, password);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
		StandIn.waitUntil("the sign-in to finish", activity::isFinishing);
	}

	/** The browser on the dialog: logs in; returns the URL the answer sends the browser to. */
	public static String logInOnDialog(String page, String email, String password) throws IOException {
		Browser.get(page);
		return submit(page, "email=" + Browser.enc(email) + "&pass=" + Browser.enc(password) + "&login=Log+In");
	}

	/** The browser on the dialog: the user taps Cancel; returns the URL the answer sends the browser to. */
	public static String cancelOnDialog(String page) throws IOException {
		Browser.get(page);
		return submit(page, "cancel=Cancel");
	}

	/** The hidden fields of the dialog's form go back with the user's fields, as a browser sends them. */
	private static String submit(String page, String fields) throws IOException {
		String form = Browser.get(page);
		StringBuilder body = new StringBuilder(fields);
		Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form);
		while (hidden.find()) {
			body.append('&').append(hidden.group(1)).append('=').append(Browser.enc(hidden.group(2).replace("&amp;", "&")));
		}
		return Browser.submit(new URL(new URL(page), "/v2.2/dialog/oauth"), body.toString());
	}

	/** The requests of that path (e.g. /v2.2/me/home) the stand-in has received since the index. */
	public static List<StandInServer.Received> requests(String path, int since) throws IOException {
		List<StandInServer.Received> all = StandIn.server().received();
		List<StandInServer.Received> found = new ArrayList<>();
		for (StandInServer.Received request : all.subList(since, all.size())) {
			if (request.path.equals(path)) {
				found.add(request);
			}
		}
		return found;
	}

	/** Lets the app run (its poll comes once a minute) until the Facebook rows satisfy the test. */
	public static List<String> waitForRows(LockScreenOneViewActivity lock, Predicate<List<String>> done) throws Exception {
		for (int second = 0; second < 150; second++) {
			List<String> rows = rows(lock);
			if (done.test(rows)) {
				return rows;
			}
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(20);
		}
		throw new AssertionError("the Facebook rows stayed " + rows(lock));
	}

	/** The Facebook rows of the lock screen list, each as "name | message | comment | count". */
	public static List<String> rows(LockScreenOneViewActivity lock) {
		ListView list = lock.findViewById(R.id.list_message);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.tvName) != null) {
				rows.add(MessagesScreens.text(row, R.id.tvName) + " | " + MessagesScreens.text(row, R.id.tvMessage) + " | "
						+ (row.findViewById(R.id.tvComment).getVisibility() == View.VISIBLE ? MessagesScreens.text(row, R.id.tvComment) : "")
						+ " | " + MessagesScreens.text(row, R.id.tvMsgCount));
			}
		}
		return rows;
	}
}
