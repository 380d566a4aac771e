package com.rendalia.lockscreen;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.provider.Settings;

import com.lidroid.xutils.DbUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.rendalia.lockscreenlib.notice.NLService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MailConfigManager;

/** Steps the email tests share: the mail server config, a saved account, the lock screen's email rows. */
public final class EmailSteps {
	private EmailSteps() {
	}

	/**
	 * What a new process starts without, for the next app the tests make in their one sandbox:
	 * the database stand-in keeps its open databases for the process (the next app must open its
	 * own, empty one), and the animation library keeps its running animations per thread, whose
	 * frame messages went with the last test's looper (left there, no new animation would run).
	 */
	public static void newProcess() throws Exception {
		Field field = DbUtils.class.getDeclaredField("INSTANCES");
		field.setAccessible(true);
		Map<?, ?> instances = (Map<?, ?>) field.get(null);
		synchronized (instances) {
			instances.clear();
		}
		ValueAnimator.clearAllAnimations();
	}

	/** Waits for the start's config poll to bring the stand-in server's config of the domain. */
	public static void awaitServerConfig(String domain) {
		await(() -> {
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
		await(() -> emailItems(lock).size() == rows);
	}

	/**
	 * Waits (10 s at most) while the main looper's time runs: background work reports through it,
	 * and the lock screen takes one queued message a second.
	 */
	public static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
