package com.rendalia.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import com.rendalia.lockscreenlib.notice.NLService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.InstalledAppManager;

/** The lock screen's message list as the message tests look at it. */
public final class MessagesScreens {
	private MessagesScreens() {
	}

	/**
	 * The user has let the app read notifications (the system's notification access), so the lock
	 * screen shows no guide asking for it and its message list runs.
	 */
	public static void grantNotificationAccess() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, NLService.class).flattenToString());
	}

	/** An app the user installed (not a system app), with its name. */
	public static void installApp(String packageName, String label) {
		ApplicationInfo info = new ApplicationInfo();
		info.packageName = packageName;
		info.nonLocalizedLabel = label;
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = info;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	/** What Android hands a notification listener when an app posts a notification. */
	public static StatusBarNotification notification(String packageName, int id, String title, String text) {
		Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication())
				.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text).build();
		return new StatusBarNotification(packageName, packageName, id, null, 10_000, 0, notification,
				Process.myUserHandle(), null, System.currentTimeMillis());
	}

	/**
	 * Waits until the app has read the default list of apps whose notifications show
	 * (default_notification.json, which MainApplication asks the server for shortly after the start).
	 */
	public static List<String> defaultNotificationApps() {
		StandIn.waitUntil("the default notification apps", () -> !InstalledAppManager.getInstance().getWhitelist().isEmpty());
		return InstalledAppManager.getInstance().getWhitelist();
	}

	/** The phone changes its call state and broadcasts it, as Android does. */
	public static void callState(int state, String extraState, String number) {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(state, number);
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, extraState);
		if (number != null) {
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		}
		app.sendBroadcast(intent);
		settle(1);
	}

	/** A call rings and ends without being picked up. */
	public static void unansweredCall(String number) {
		callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
		callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
	}

	public static LockScreenOneViewActivity lockScreen() {
		StandIn.bindServices();
		LockScreenOneViewActivity lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return lock;
	}

	/** Lets the message queue, which takes one message a second, and the layout run. */
	public static void settle(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/**
	 * The rows of the given message types (0 SMS, 1 call, 5 app notification; other areas add their
	 * own rows to the list), each as "title | content | count", as the list draws them (rows below
	 * the fold included).
	 */
	public static List<String> rows(LockScreenOneViewActivity lock, Integer... types) {
		ListView list = lock.findViewById(R.id.list_message);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (!Arrays.asList(types).contains(((MessageItem) list.getAdapter().getItem(i)).getType())) {
				continue;
			}
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.txt_title) + " | " + text(row, R.id.txt_content) + " | " + text(row, R.id.txt_count));
		}
		return rows;
	}

	/** The row views the list has laid out on the screen. */
	public static List<View> shownRows(LockScreenOneViewActivity lock) {
		ListView list = lock.findViewById(R.id.list_message);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/**
	 * The row with this title on the screen; the user scrolls the list to it first when it is
	 * below the fold. Null when the list has no such row.
	 */
	public static View shownRow(LockScreenOneViewActivity lock, String title) {
		ListView list = lock.findViewById(R.id.list_message);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((MessageItem) list.getAdapter().getItem(i)).getTitle())) {
				if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
					list.setSelection(i);
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				}
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		return null;
	}

	/**
	 * The user slides a shown row across the screen with a finger: to the right (the row's right
	 * hint, e.g. reply) or to the left (clean).
	 */
	public static void slideRow(LockScreenOneViewActivity lock, String title, boolean toRight) {
		slideRow(lock, shownRow(lock, title), toRight);
	}

	/** Slides the index-th of the shown rows (see slideRow with a title). */
	public static void slideRow(LockScreenOneViewActivity lock, int index, boolean toRight) {
		slideRow(lock, shownRows(lock).get(index), toRight);
	}

	/**
	 * Slides a shown row (see slideRow with a title), with the finger on the part of the row that
	 * the list shows (a row can be taller than the list).
	 */
	public static void slideRow(LockScreenOneViewActivity lock, View row, boolean toRight) {
		Rect shown = new Rect();
		row.getGlobalVisibleRect(shown);
		int width = lock.getWindow().getDecorView().getWidth();
		int from = toRight ? width / 8 : width * 7 / 8;
		int to = toRight ? width * 7 / 8 : width / 8;
		StandIn.swipe(lock, from, shown.centerY(), to, shown.centerY());
		settle(2);
	}

	public static String text(View view, int id) {
		TextView text = view.findViewById(id);
		return text == null ? "" : text.getText().toString();
	}
}
