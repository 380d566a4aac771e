package com.rendalia.lockscreen.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.ui.activity.AccountListActivity;
import com.rendalia.lockscreen.ui.activity.TwitterAccountInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.TwitterPrefs;

/** The Twitter account screen, opened from the account list while signed in. */
@RunWith(RobolectricTestRunner.class)
public class TwitterAccountInfoTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
		TwitterSignIn.signIn();
	}

	@Test
	public void showsTheUserSwitchesReceivingChangesAndDeletesTheAccount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<AccountListActivity> accounts = Robolectric.buildActivity(AccountListActivity.class).setup();
		assertEquals("lock_tester", MessagesScreens.text(accounts.get().getWindow().getDecorView(), R.id.txtTwitterAccount));
		accounts.get().findViewById(R.id.layoutTwitterAccount).performClick();
		Intent started = shadowOf(accounts.get()).getNextStartedActivityForResult().intent;
		assertEquals(TwitterAccountInfoActivity.class.getName(), started.getComponent().getClassName());
		TwitterAccountInfoActivity info = Robolectric.buildActivity(TwitterAccountInfoActivity.class, started).setup().get();
		assertEquals("lock_tester", MessagesScreens.text(info.getWindow().getDecorView(), R.id.txtAccount));

		// Receiving off: the polls stop; on again: they come back.
		CheckBox receive = info.findViewById(R.id.cbReceive);
		assertTrue(receive.isChecked());
		receive.performClick();
		assertFalse(TwitterPrefs.isReceiveMessage(app));
		assertEquals("0", MainApplication.getInstance().getAuthorityAction().getTw_switch());
		int before = polls();
		idle(130);
		assertEquals(before, polls());
		receive.performClick();
		assertTrue(TwitterPrefs.isReceiveMessage(app));
		idle(65);
		assertTrue(polls() > before);

		info.findViewById(R.id.btn_changeaccount).performClick();
		assertEquals(TwitterOauthActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Delete, cancelled: nothing changes; confirmed: the token is gone and the list shows no account.
		info.findViewById(R.id.btn_deleteaccount).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(TwitterPrefs.isLoggedIn(app));
		info.findViewById(R.id.btn_deleteaccount).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.positiveButton).performClick();
		assertNull(TwitterPrefs.getAccessToken(app));
		assertTrue(info.isFinishing());
		assertEquals(1, shadowOf(info).getResultCode());

		shadowOf(accounts.get()).receiveResult(started, 1, null);
		assertEquals(app.getString(R.string.lbl_account_add),
				MessagesScreens.text(accounts.get().getWindow().getDecorView(), R.id.txtTwitterAccount));
	}

	private static void idle(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(10);
		}
	}

	private static int polls() throws Exception {
		int count = 0;
		for (StandInServer.Received r : StandIn.server().received()) {
			if (r.path.equals("/1.1/statuses/mentions_timeline.json")) {
				count++;
			}
		}
		return count;
	}
}
