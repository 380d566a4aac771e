package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The user agreement and privacy items of the settings home: their pages and how they close; and the
 * web page screen, which nothing in the app starts, started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
	private static StandInServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void closePopups() {
		StandIn.closePopups();
	}

	/** What the WebView was asked to load (WebView pages do not load under Robolectric), as a browser gets it. */
	private static String page(WebView web) throws IOException {
		HttpURLConnection get = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		assertEquals(200, get.getResponseCode());
		try (InputStream in = get.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void theAgreementShowsItsPageAndTheBackArrowClosesIt() throws Exception {
		UserAgreementActivity agreement = HomeTest.openFromHome(R.id.layoutUserAgreement, UserAgreementActivity.class).setup().get();
		assertEquals(agreement.getString(R.string.lbl_useragreement),
				HomeTest.text(agreement.getWindow().getDecorView(), R.id.txt_title));
		WebView web = agreement.findViewById(R.id.wv_useragreement);
		assertEquals(server.url() + "/json/license.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(page(web).contains("<h1>User agreement</h1>"));
		// Links of the page open in the same view.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/json/privacy.html"));

		agreement.findViewById(R.id.img_back).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void privacyShowsItsPageAndASwipeToTheRightClosesIt() throws Exception {
		PrivacyActivity privacy = HomeTest.openFromHome(R.id.layoutPrivacy, PrivacyActivity.class).setup().get();
		assertEquals(privacy.getString(R.string.lbl_privacy), HomeTest.text(privacy.getWindow().getDecorView(), R.id.txt_title));
		WebView web = privacy.findViewById(R.id.wv_privacy);
		assertEquals(server.url() + "/json/privacy.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(page(web).contains("<h1>Privacy</h1>"));

		// Over the title, right of the back arrow.
		View header = privacy.findViewById(R.id.layoutTop);
		swipe(header, 60, 100);
		assertFalse("a short swipe leaves the page open", privacy.isFinishing());
		swipe(header, 60, header.getWidth() - 10);
		assertTrue(privacy.isFinishing());
	}

	@Test
	public void theWebPageScreenLoadsTheUrlItIsGivenAndShowsItsProgress() throws Exception {
		Intent forward = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("FORWARD_URL", server.url() + "/json/license.html");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, forward).setup().get();
		WebView web = screen.findViewById(R.id.webView);
		assertEquals(server.url() + "/json/license.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(page(web).contains("<h1>User agreement</h1>"));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("40%", HomeTest.text(screen.getWindow().getDecorView(), R.id.txt_progress));
	}

	/** A quick horizontal swipe over the view, from fromX to toX, in 100 ms. */
	private static void swipe(View view, int fromX, int toX) {
		int y = view.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
