package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.twitter.TwitterSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The accounts item of the settings home: the list of accounts and the sign-in each row leads to. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void closePopups() {
		StandIn.closePopups();
	}

	private static String row(AccountListActivity accounts, int id) {
		return HomeTest.text(accounts.getWindow().getDecorView(), id);
	}

	private static Intent open(AccountListActivity accounts, int rowId) {
		accounts.findViewById(rowId).performClick();
		return shadowOf(accounts).getNextStartedActivity();
	}

	@Test
	public void listsTheAccountsAndAddsOneThroughItsSignIn() throws Exception {
		ActivityController<AccountListActivity> controller = HomeTest.openFromHome(R.id.layoutAccounts, AccountListActivity.class).setup();
		AccountListActivity accounts = controller.get();
		String add = accounts.getString(R.string.lbl_account_add);
		assertEquals(add, row(accounts, R.id.txtEmailAccount));
		assertEquals(add, row(accounts, R.id.txtFacebookAccount));
		assertEquals(add, row(accounts, R.id.txtTwitterAccount));

		assertEquals(AddEmailAccountActivity.class.getName(),
				open(accounts, R.id.layoutEmailAccount).getComponent().getClassName());
		assertEquals(FacebookAuthActivity.class.getName(),
				open(accounts, R.id.layoutFacebookAccount).getComponent().getClassName());
		Intent twitter = open(accounts, R.id.layoutTwitterAccount);
		assertEquals(TwitterOauthActivity.class.getName(), twitter.getComponent().getClassName());

		// The user signs in on the Twitter page; back on the list, the row shows the account.
		TwitterSignIn.appConfigLoaded();
		controller.pause().stop();
		TwitterOauthActivity signIn = Robolectric.buildActivity(TwitterOauthActivity.class, twitter).setup().get();
		WebView web = signIn.findViewById(R.id.webView);
		String back = TwitterSignIn.signInOnPage(TwitterSignIn.authenticatePage(web), TwitterSignIn.USER,
				TwitterSignIn.PASSWORD);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
		StandIn.waitUntil("the sign-in to finish", signIn::isFinishing);
		controller.restart().start().resume();
		assertEquals(TwitterSignIn.USER, row(accounts, R.id.txtTwitterAccount));
		assertEquals(add, row(accounts, R.id.txtEmailAccount));
	}
}
