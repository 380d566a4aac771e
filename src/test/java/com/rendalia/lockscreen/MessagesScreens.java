package com.rendalia.lockscreen;

import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import com.rendalia.lockscreenlib.notice.NLService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
	 * The rows of the list, each as "title | content | count", as the list draws them (rows below
	 * the fold included).
	 */
	public static List<String> rows(LockScreenOneViewActivity lock) {
		ListView list = lock.findViewById(R.id.list_message);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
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
	 * The user slides a shown row across the screen with a finger: to the right (the row's right
	 * hint, e.g. reply) or to the left (clean).
	 */
	public static void slideRow(LockScreenOneViewActivity lock, int index, boolean toRight) {
		View row = shownRows(lock).get(index);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		int width = lock.getWindow().getDecorView().getWidth();
		int y = at[1] + row.getHeight() / 2;
		int from = toRight ? width / 8 : width * 7 / 8;
		int to = toRight ? width * 7 / 8 : width / 8;
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
			lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					from + (to - from) * i / steps, y, 0));
		}
		lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
		settle(2);
	}

	public static String text(View view, int id) {
		TextView text = view.findViewById(id);
		return text == null ? "" : text.getText().toString();
	}
}
