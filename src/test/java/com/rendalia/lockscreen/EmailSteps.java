package com.rendalia.lockscreen;

import android.content.ComponentName;
import android.provider.Settings;

import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.rendalia.lockscreenlib.notice.NLService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.MailConfigManager;

/** Steps the email tests share: the mail server config, a saved account, the lock screen's email rows. */
public final class EmailSteps {
	private EmailSteps() {
	}

	/** Waits for the start's config poll to bring the stand-in server's config of the domain. */
	public static void awaitServerConfig(String domain) {
		StandIn.waitUntil("the server's mail config of " + domain, () -> {
			MailUInfo probe = new MailUInfo();
			probe.setUserName("probe" + domain);
			MailConfigManager.getInstance().fillProtocol(probe);
			return String.valueOf(MailServers.receivePort(domain)).equals(probe.getPopMailServerPort());
		});
	}

	/** Saves the account as the add screen does once the servers accepted it. */
	public static MailUInfo saveAccount(String email, String password) {
		awaitServerConfig(MailConfigManager.getDomain(email));
		MailUInfo info = new MailUInfo();
		info.setUserName(email);
		info.setPassword(password);
		MailConfigManager.getInstance().fillProtocol(info);
		info.setActivity(true);
		MailConfigManager.getInstance().saveUserInfo(info);
		return info;
	}

	/** The lock screen of a user who gave the app notification access (so no access guide pauses the list). */
	public static LockScreenOneViewActivity lockScreen() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
				new ComponentName(RuntimeEnvironment.getApplication(), NLService.class).flattenToString());
		StandIn.bindServices();
		LockScreenOneViewActivity lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return lock;
	}

	/** The email rows the lock screen's list shows, top first. */
	public static List<MessageItem> emailItems(LockScreenOneViewActivity lock) {
		MessageAdapter adapter = (MessageAdapter) lock.messageList.getAdapter();
		List<MessageItem> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			MessageItem item = (MessageItem) adapter.getItem(i);
			if (item.getType() == 2) {
				items.add(item);
			}
		}
		return items;
	}

	public static int positionOf(LockScreenOneViewActivity lock, MessageItem item) {
		MessageAdapter adapter = (MessageAdapter) lock.messageList.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == item) {
				return i;
			}
		}
		throw new AssertionError("not listed: " + item.getTitle());
	}

	/** Runs the first mail poll (30 s after the start) and waits until the list shows that many email rows. */
	public static void receive(LockScreenOneViewActivity lock, int rows) {
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		StandIn.waitUntil(rows + " email rows", () -> emailItems(lock).size() == rows);
	}
}
