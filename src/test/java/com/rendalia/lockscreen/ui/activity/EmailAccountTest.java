package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.EmailSteps.awaitServerConfig;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MailConfigManager;

/** Adding an email account, from the accounts list of the settings home. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {
	private static StandInServer server;
	private GreenMail mail;

	@BeforeClass
	public static void servers() throws Exception {
		server = StandIn.server();
		MailServers.start();
	}

	@Before
	public void mailServers() throws Exception {
		StandIn.newProcess();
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
		waitUntil("the add screen to close", add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		MailUInfo saved = MailConfigManager.getInstance().getUserInfo("alice" + MailServers.IMAP_DOMAIN);
		assertEquals("imap", saved.getPopProtocal());
		assertTrue(saved.isActivity());
		shadowOf(accounts).receiveResult(new Intent(accounts, AddEmailAccountActivity.class), Activity.RESULT_OK, null);
		assertEquals("alice" + MailServers.IMAP_DOMAIN, text(accounts, R.id.txtEmailAccount));

		// The next mail poll tells the config server which config worked.
		long uploads = uploads();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		waitUntil("the config upload", () -> uploads() > uploads);
		JsonObject uploaded = uploaded(MailServers.IMAP_DOMAIN);
		assertEquals(saved.getPopMailServerHost(), uploaded.get("popMailServerHost").getAsString());
		assertEquals(saved.getPopMailServerPort(), uploaded.get("popMailServerPort").getAsString());
		assertFalse(uploaded.has("password"));
	}

	@Test
	public void aWrongPasswordIsReportedAndNothingIsSaved() {
		mail.setUser("bob" + MailServers.IMAP_DOMAIN, "bob" + MailServers.IMAP_DOMAIN, "secret");
		AddEmailAccountActivity add = Robolectric.buildActivity(AddEmailAccountActivity.class).setup().get();
		awaitServerConfig(MailServers.IMAP_DOMAIN);
		login(add, "bob" + MailServers.IMAP_DOMAIN, "wrong");
		waitUntil("the login button", () -> add.findViewById(R.id.btnLogin).isEnabled());
		assertEquals(add.getString(R.string.lbl_login_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertNull(MailConfigManager.getInstance().getUserInfo("bob" + MailServers.IMAP_DOMAIN));
		assertTrue(MailConfigManager.getInstance().getUserInfos().isEmpty());
	}

	@Test
	public void anEmptyAddressOrPasswordIsRefused() {
		AddEmailAccountActivity add = Robolectric.buildActivity(AddEmailAccountActivity.class).setup().get();
		login(add, "", "secret");
		assertEquals(add.getString(R.string.lbl_email_empty), ShadowToast.getTextOfLatestToast());
		login(add, "carol" + MailServers.IMAP_DOMAIN, "");
		assertEquals(add.getString(R.string.lbl_password_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(add.findViewById(R.id.btnLogin).isEnabled());
		assertFalse(add.isFinishing());
		assertTrue(MailConfigManager.getInstance().getUserInfos().isEmpty());
	}

	@Test
	public void aGmailAddressIsSentToAllowMailAppsFirst() throws Exception {
		AddEmailAccountActivity add = Robolectric.buildActivity(AddEmailAccountActivity.class).setup().get();
		awaitServerConfig(MailServers.GMAIL_DOMAIN);
		login(add, "carol" + MailServers.GMAIL_DOMAIN, "secret");
		waitUntil("the permission screen", () -> shadowOf(add).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(EnableGmailPermissionActivity.class.getName(), next.intent.getComponent().getClassName());
		assertNull(MailConfigManager.getInstance().getUserInfo("carol" + MailServers.GMAIL_DOMAIN));

		EnableGmailPermissionActivity permission = Robolectric.buildActivity(EnableGmailPermissionActivity.class, next.intent)
				.setup().get();
		WebView web = permission.getWebView();
		String page = server.url() + "/settings/security/lesssecureapps";
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The run plays the browser: the user follows the switch of the page the stand-in serves.
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(get(page));
		assertTrue(href.find());
		String switched = server.url() + href.group(1);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, switched));
		assertEquals(switched, shadowOf(web).getLastLoadedUrl());
		assertTrue(get(switched).contains("<b>ON</b>"));

		// A page that fails to load shows the error; tapping it loads the last page again.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", switched);
		assertEquals(View.VISIBLE, permission.getErrorLayout().getVisibility());
		assertEquals(View.GONE, permission.getWvLayout().getVisibility());
		web.loadUrl("about:blank"); // what the view holds now is not the page, so the reload below shows
		permission.getErrorLayout().performClick();
		assertEquals(View.GONE, permission.getErrorLayout().getVisibility());
		assertEquals(View.VISIBLE, permission.getWvLayout().getVisibility());
		assertEquals(switched, shadowOf(web).getLastLoadedUrl());

		permission.findViewById(R.id.btnConfirm).performClick();
		assertTrue(permission.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
	}

	private static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void login(AddEmailAccountActivity add, String email, String password) {
		add.getEmailField().editText.setText(email);
		add.getPasswordField().editText.setText(password);
		add.findViewById(R.id.btnLogin).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static long uploads() {
		return server.received().stream().filter(r -> r.path.equals("/email/uploadMailConfig")).count();
	}

	/** The config of the domain that the stand-in server keeps from the app. */
	private static JsonObject uploaded(String domain) {
		for (JsonObject config : MailRoutes.of(server).uploadedConfigs()) {
			if (config.get("mailType").getAsString().equals(domain)) {
				return config;
			}
		}
		return null;
	}

	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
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
