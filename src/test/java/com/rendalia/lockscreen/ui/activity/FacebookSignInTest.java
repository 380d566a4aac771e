package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.FacebookSteps.EMAIL;
import static com.rendalia.lockscreen.FacebookSteps.PASSWORD;
import static com.rendalia.lockscreen.FacebookSteps.USER;
import static com.rendalia.lockscreen.FacebookSteps.dialogPage;
import static com.rendalia.lockscreen.FacebookSteps.facebook;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rendalia.lockscreen.FacebookSteps;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.FacebookRoutes;
import com.rendalia.lockscreen.stub.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Signing in to Facebook, from the accounts of the settings home, against the stand-in's dialog and Graph API. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newInstall() throws Exception {
		FacebookSteps.newInstall();
	}

	@Test
	public void signingInFromTheAccountsStoresTheLongLivedTokenAndTheUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<AccountListActivity> accounts = Robolectric.buildActivity(AccountListActivity.class).setup();
		TextView facebookRow = accounts.get().findViewById(R.id.txtFacebookAccount);
		assertEquals(app.getString(R.string.lbl_account_add), facebookRow.getText().toString());
		accounts.get().findViewById(R.id.layoutFacebookAccount).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FacebookAuthActivity.class.getName(), started.getComponent().getClassName());
		accounts.pause();

		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class, started).setup().get();
		String page = dialogPage(auth);
		assertTrue(page, page.startsWith(StandIn.server().url() + "/v2.2/dialog/oauth?type=user_agent&display=touch"
				+ "&redirect_uri=fbconnect%3A%2F%2Fsuccess&client_id=100200300400&scope=email,read_stream,read_mailbox"));
		int before = StandIn.server().received().size();
		FacebookSteps.signInOn(auth, EMAIL, PASSWORD);

		// The short-lived token was traded with the app's id and secret, and the user was fetched with the new one.
		List<StandInServer.Received> exchanges = FacebookSteps.requests("/v2.2/oauth/access_token", before);
		assertEquals(1, exchanges.size());
		Map<String, String> exchange = exchanges.get(0).params();
		assertEquals("stand-in-facebook-app-secret", exchange.get("client_secret"));
		assertFalse(facebook().token(exchange.get("fb_exchange_token")).longLived);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		FacebookRoutes.Token token = facebook().token(prefs.getString("long_access_token", ""));
		assertTrue(token.longLived);
		assertEquals(USER, token.user.name);
		assertEquals(token.value, FacebookSteps.requests("/v2.2/me", before).get(0).params().get("access_token"));
		assertEquals(USER, prefs.getString("facebook_user_name", ""));
		assertEquals(EMAIL, prefs.getString("email", ""));
		assertTrue(prefs.getBoolean("facebook_receive_msg", false));

		assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
		assertEquals(EMAIL, shadowOf(auth).getResultIntent().getStringExtra("facebook_account"));
		accounts.resume();
		assertEquals(EMAIL, facebookRow.getText().toString());
	}

	@Test
	public void aCancelledDialogFailsToLoadAndTheRetryOpensTheDialogAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class).setup().get();
		WebView web = auth.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String page = dialogPage(auth);
		String redirect = FacebookSteps.cancelOnDialog(page);
		assertTrue(redirect, redirect.startsWith("fbconnect://success?error_reason=user_denied&error=access_denied"));

		// A redirect that carries an error is loaded as a page, which the WebView cannot open.
		assertTrue(client.shouldOverrideUrlLoading(web, redirect));
		assertEquals(redirect, shadowOf(web).getLastLoadedUrl());
		client.onReceivedError(web, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME", redirect);
		View error = auth.findViewById(R.id.layoutError);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, auth.findViewById(R.id.layoutMain).getVisibility());
		assertFalse(auth.isFinishing());
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("long_access_token", ""));

		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(View.VISIBLE, auth.findViewById(R.id.layoutMain).getVisibility());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aShortLivedTokenThatRanOutIsRefusedAndTheRetryIsOffered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class).setup().get();
		WebView web = auth.findViewById(R.id.webView);
		String redirect = FacebookSteps.logInOnDialog(dialogPage(auth), EMAIL, PASSWORD);
		facebook().expire(USER);
		int before = StandIn.server().received().size();

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
		View error = auth.findViewById(R.id.layoutError);
		waitUntil("the retry", () -> error.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.lbl_login_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, auth.findViewById(R.id.layoutMain).getVisibility());
		assertTrue(FacebookSteps.requests("/v2.2/me", before).isEmpty());
		assertFalse(auth.isFinishing());
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("long_access_token", ""));
	}
}
