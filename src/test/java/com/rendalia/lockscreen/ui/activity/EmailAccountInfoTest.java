package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.EmailSteps.emailItems;
import static com.rendalia.lockscreen.EmailSteps.lockScreen;
import static com.rendalia.lockscreen.EmailSteps.saveAccount;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.rendalia.lockscreen.EmailSteps;
import com.rendalia.lockscreen.MailServers;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.MailConfigManager;
import unnamed.MailManager;

/** The email account's screen, opened from the accounts list: receiving on and off, change and delete. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountInfoTest {
	private static final String ALICE = "alice" + MailServers.IMAP_DOMAIN;
	private GreenMail mail;

	@BeforeClass
	public static void servers() throws Exception {
		StandIn.server();
		MailServers.start();
	}

	@Before
	public void account() throws Exception {
		StandIn.newProcess();
		mail = MailServers.start();
		mail.setUser(ALICE, ALICE, "secret");
		saveAccount(ALICE, "secret");
	}

	@Test
	public void receivingSwitchedOffStopsFetchingUntilSwitchedOn() {
		AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		EmailAccountInfoActivity info = openInfo(accounts);
		assertEquals(ALICE, EmailAccountTest.text(info, R.id.txtAccount));
		CheckBox receive = (CheckBox) info.findViewById(R.id.cbReceive);
		assertTrue(receive.isChecked());

		receive.performClick();
		assertFalse(receive.isChecked());
		// Kept: the settings home reloads the accounts from the database when it opens.
		MailManager.init(RuntimeEnvironment.getApplication());
		assertFalse(MailConfigManager.getInstance().getUserInfo(ALICE).isActivity());

		MailServers.send("Bob <bob@imap.example>", ALICE, "Lunch", "At noon?");
		LockScreenOneViewActivity lock = lockScreen();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(emailItems(lock).isEmpty());

		receive.performClick();
		assertTrue(MailConfigManager.getInstance().getUserInfo(ALICE).isActivity());
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		waitUntil("the email row", () -> emailItems(lock).size() == 1);
		assertEquals("Lunch", emailItems(lock).get(0).getTitle());
	}

	@Test
	public void changingTheAccountReplacesIt() {
		String bob = "bob" + MailServers.POP3_DOMAIN;
		mail.setUser(bob, bob, "secret2");
		AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		EmailAccountInfoActivity info = openInfo(accounts);

		info.findViewById(R.id.btn_changeaccount).performClick();
		ShadowActivity.IntentForResult change = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(AddEmailAccountActivity.class.getName(), change.intent.getComponent().getClassName());
		AddEmailAccountActivity add = Robolectric.buildActivity(AddEmailAccountActivity.class, change.intent).setup().get();
		EmailSteps.awaitServerConfig(MailServers.POP3_DOMAIN);
		add.getEmailField().editText.setText(bob);
		add.getPasswordField().editText.setText("secret2");
		add.findViewById(R.id.btnLogin).performClick();
		waitUntil("the add screen to close", add::isFinishing);

		shadowOf(info).receiveResult(change.intent, shadowOf(add).getResultCode(), null);
		assertTrue(info.isFinishing());
		shadowOf(accounts).receiveResult(new Intent(accounts, EmailAccountInfoActivity.class), 1, null);
		assertEquals(bob, EmailAccountTest.text(accounts, R.id.txtEmailAccount));
		assertNull(MailConfigManager.getInstance().getUserInfo(ALICE));
		MailManager.init(RuntimeEnvironment.getApplication());
		assertEquals(1, MailConfigManager.getInstance().getUserInfos().size());
		assertTrue(MailConfigManager.getInstance().getUserInfo(bob).isActivity());
	}

	@Test
	public void deletingAsksFirstThenRemovesTheAccount() {
		AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		EmailAccountInfoActivity info = openInfo(accounts);

		info.findViewById(R.id.btn_deleteaccount).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals(info.getString(R.string.lbl_deleteemail_msgbox_title),
				((TextView) ask.findViewById(R.id.title)).getText().toString());
		ask.findViewById(R.id.negativeButton).performClick();
		assertFalse(ask.isShowing());
		assertFalse(info.isFinishing());

		info.findViewById(R.id.btn_deleteaccount).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(info.isFinishing());
		shadowOf(accounts).receiveResult(new Intent(accounts, EmailAccountInfoActivity.class), shadowOf(info).getResultCode(), null);
		assertEquals(accounts.getString(R.string.lbl_account_add), EmailAccountTest.text(accounts, R.id.txtEmailAccount));
		MailManager.init(RuntimeEnvironment.getApplication());
		assertTrue(MailConfigManager.getInstance().getUserInfos().isEmpty());

		// With no account the row offers to add one.
		accounts.findViewById(R.id.layoutEmailAccount).performClick();
		assertEquals(AddEmailAccountActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
	}

	private static EmailAccountInfoActivity openInfo(AccountListActivity accounts) {
		assertEquals(ALICE, EmailAccountTest.text(accounts, R.id.txtEmailAccount));
		accounts.findViewById(R.id.layoutEmailAccount).performClick();
		ShadowActivity.IntentForResult open = shadowOf(accounts).getNextStartedActivityForResult();
		assertEquals(EmailAccountInfoActivity.class.getName(), open.intent.getComponent().getClassName());
		return Robolectric.buildActivity(EmailAccountInfoActivity.class, open.intent).setup().get();
	}
}
