package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.icegreen.greenmail.util.GreenMail;
import com.rendalia.lockscreen.MailServers;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.stub.MailRoutes;
import com.rendalia.lockscreen.stub.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MailConfigManager;

/** Adding an email account, from the accounts list of the settings home. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {
	private static StandInServer server;
	private GreenMail mail;

	@BeforeClass
	public static void servers() throws Exception {
		server = StandIn.server();
	}

	@Before
	public void mailServers() throws Exception {
		mail = MailServers.start();
	}

	@Test
	public void addsAnAccountFromTheAccountsList() {
		mail.setUser("alice" + MailServers.IMAP_DOMAIN, "alice" + MailServers.IMAP_DOMAIN, "secret");
		AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		accounts.findViewById(R.id.layoutEmailAccount).performClick();
		AddEmailAccountActivity add = startNext(accounts, AddEmailAccountActivity.class);
		awaitServerConfig(MailServers.IMAP_DOMAIN);

		add.getEmailField().editText.requestFocus();
		add.getEmailField().editText.setText("alice@ho");
		assertEquals(List.of("alice@hotmail.com"), suggestions());
		add.getEmailField().editText.setText("alice@imap");
		assertEquals(List.of("alice" + MailServers.IMAP_DOMAIN), suggestions());
		ListView list = suggestionList();
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("alice" + MailServers.IMAP_DOMAIN, add.getEmailField().editText.getText().toString());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		add.getPasswordField().editText.setText("secret");
		add.findViewById(R.id.btnLogin).performClick();
		await(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		MailUInfo saved = MailConfigManager.getInstance().getUserInfo("alice" + MailServers.IMAP_DOMAIN);
		assertEquals("imap", saved.getPopProtocal());
		assertTrue(saved.isActivity());
		shadowOf(accounts).receiveResult(new Intent(accounts, AddEmailAccountActivity.class), Activity.RESULT_OK, null);
		assertEquals("alice" + MailServers.IMAP_DOMAIN, text(accounts, R.id.txtEmailAccount));

		// The next mail poll tells the config server which config worked.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		await(() -> !MailRoutes.of(server).uploadedConfigs().isEmpty());
		JsonObject uploaded = MailRoutes.of(server).uploadedConfigs().get(0);
		assertEquals(MailServers.IMAP_DOMAIN, uploaded.get("mailType").getAsString());
		assertEquals(saved.getPopMailServerPort(), uploaded.get("popMailServerPort").getAsString());
		assertFalse(uploaded.has("password"));
	}

	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Waits for the start's config poll to bring the stand-in server's config of the domain. */
	static void awaitServerConfig(String domain) {
		await(() -> {
			MailUInfo probe = new MailUInfo();
			probe.setUserName("probe" + domain);
			MailConfigManager.getInstance().fillProtocol(probe);
			return "127.0.0.1".equals(probe.getPopMailServerHost());
		});
	}

	static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static ListView suggestionList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ListView) popup.getContentView().findViewById(R.id.listEmailHosts);
	}

	private static List<String> suggestions() {
		ListView list = suggestionList();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.emailaccount)).getText().toString());
		}
		return shown;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
