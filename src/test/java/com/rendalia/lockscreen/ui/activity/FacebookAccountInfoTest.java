package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.FacebookSteps.EMAIL;
import static com.rendalia.lockscreen.FacebookSteps.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockscreen.FacebookSteps;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;

/** The Facebook account screen, from the accounts of the settings home: receive switch, change and delete. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAccountInfoTest {
	private ActivityController<AccountListActivity> accounts;
	private FacebookAccountInfoActivity info;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	/** Signed in; the user opens the Facebook row of the accounts list. */
	@Before
	public void start() throws Exception {
		FacebookSteps.newInstall();
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class).setup().get();
		FacebookSteps.signInOn(auth, EMAIL, PASSWORD);
		Application app = RuntimeEnvironment.getApplication();
		accounts = Robolectric.buildActivity(AccountListActivity.class).setup();
		accounts.get().findViewById(R.id.layoutFacebookAccount).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FacebookAccountInfoActivity.class.getName(), started.getComponent().getClassName());
		accounts.pause();
		info = Robolectric.buildActivity(FacebookAccountInfoActivity.class, started).setup().get();
	}

	@Test
	public void theScreenShowsTheUserAndTheReceiveSwitchStopsAndRestartsPolling() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(info);
		assertEquals(EMAIL, ((TextView) info.findViewById(R.id.txtAccount)).getText().toString());
		CheckBox receive = info.findViewById(R.id.cbReceive);
		assertTrue(receive.isChecked());

		receive.performClick();
		assertFalse(prefs.getBoolean("facebook_receive_msg", true));
		int off = StandIn.server().received().size();
		idle(130);
		assertTrue(FacebookSteps.requests("/v2.2/me/home", off).isEmpty());

		receive.performClick();
		assertTrue(prefs.getBoolean("facebook_receive_msg", false));
		int on = StandIn.server().received().size();
		for (int second = 0; second < 70 && FacebookSteps.requests("/v2.2/me/home", on).isEmpty(); second++) {
			idle(1);
		}
		assertFalse(FacebookSteps.requests("/v2.2/me/home", on).isEmpty());
	}

	@Test
	public void changingTheAccountSignsInAnotherUserInItsPlace() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		info.findViewById(R.id.btn_changeaccount).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FacebookAuthActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("whetherChange", false));
		assertEquals(AppConstants.REQUEST_FACEBOOK_AUTH, shadowOf(info).getNextStartedActivityForResult().requestCode);

		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class, started).setup().get();
		FacebookSteps.signInOn(auth, "alice.wong@example.com", "alice-pass");
		shadowOf(info).receiveResult(started, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		assertTrue(info.isFinishing());
		assertEquals(1, shadowOf(info).getResultCode());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Alice Wong", prefs.getString("facebook_user_name", ""));
		assertEquals("Alice Wong", FacebookSteps.facebook().token(prefs.getString("long_access_token", "")).user.name);
		accounts.resume();
		assertEquals("alice.wong@example.com",
				((TextView) accounts.get().findViewById(R.id.txtFacebookAccount)).getText().toString());
	}

	@Test
	public void deletingTheAccountAsksFirstThenForgetsItAndPollingStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		info.findViewById(R.id.btn_deleteaccount).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.delete_current_account_confirm),
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(info.isFinishing());
		assertFalse(prefs.getString("long_access_token", "").isEmpty());

		info.findViewById(R.id.btn_deleteaccount).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(info.isFinishing());
		assertEquals(1, shadowOf(info).getResultCode());
		assertEquals("", prefs.getString("long_access_token", ""));
		assertEquals("", prefs.getString("email", ""));

		accounts.resume();
		assertEquals(app.getString(R.string.lbl_account_add),
				((TextView) accounts.get().findViewById(R.id.txtFacebookAccount)).getText().toString());
		int after = StandIn.server().received().size();
		idle(130);
		assertTrue(FacebookSteps.requests("/v2.2/me/home", after).isEmpty());
	}

	/** Lets the app run for that many seconds (its poll comes once a minute). */
	private static void idle(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(10);
		}
	}
}
