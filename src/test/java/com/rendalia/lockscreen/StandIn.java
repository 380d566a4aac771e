package com.rendalia.lockscreen;

import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.stub.StandInServers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rendalia.lockscreen.locker.ServiceFloating;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server for tests: started once, on the port of the setting lockscreen.server that
 * the build passes to the tests, so that the URLs the app resolves at class load all reach it.
 */
public final class StandIn {
	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() throws IOException {
		if (server == null) {
			server = StandInServers.create(URI.create(System.getProperty("lockscreen.server")).getPort()).start();
		}
		return server;
	}

	/**
	 * Each test runs as a new process would: the app's process-wide objects that keep the
	 * application of an earlier test in this JVM start empty again (the preference wrapper, the
	 * open databases, the lock state, the statistics tracker, the device info, the animation
	 * clock), and the worker threads of earlier tests' applications end.
	 */
	public static void newProcess() throws Exception {
		clear(unnamed.PreferenceHelper.class, "prefs");
		unnamed.PreferenceHelper.init(RuntimeEnvironment.getApplication());
		java.lang.reflect.Field databases = com.lidroid.xutils.DbUtils.class.getDeclaredField("INSTANCES");
		databases.setAccessible(true);
		java.util.Map<?, ?> instances = (java.util.Map<?, ?>) databases.get(null);
		synchronized (instances) {
			instances.clear();
		}
		clear(unnamed.LockerState.class, "instance");
		clear(unnamed.Tracker.class, "instance");
		clear(unnamed.ErrorReporter.class, "tracker");
		clear(unnamed.ErrorReporter.class, "crashReporter");
		clear(unnamed.DeviceInfo.class, "instance");
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		endEarlierRuns();
	}

	private static void clear(Class<?> owner, String field) throws ReflectiveOperationException {
		java.lang.reflect.Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * The worker threads of earlier tests' applications (IntentServiceRunner's poller,
	 * PushWorker's sender) end as their process would; the newest of each is this test's.
	 */
	public static void endEarlierRuns() {
		for (String name : new String[] { "IntentServiceRunner", "PushWorker" }) {
			java.util.List<android.os.HandlerThread> workers = new java.util.ArrayList<>();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof android.os.HandlerThread && name.equals(thread.getName())) {
					workers.add((android.os.HandlerThread) thread);
				}
			}
			workers.sort(java.util.Comparator.comparingLong(Thread::getId));
			for (android.os.HandlerThread worker : workers.subList(0, Math.max(0, workers.size() - 1))) {
				worker.quit();
			}
		}
	}

	/**
	 * Closes the popup the test's screen left showing (the settings home's tips strip), as leaving
	 * the screen does; left open, its window would still lay out when the next test starts.
	 */
	public static void closePopups() {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Plays Android's part in binding the app's bound services: the binder that the service's
	 * onBind returns is what the caller's connection receives.
	 */
	public static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceFloating floating = Robolectric.buildService(ServiceFloating.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceFloating.class),
				floating.onBind(null));
	}

	/**
	 * Lets the app run (100 ms of the main looper's clock a step, its background threads in real
	 * time) and waits, at most 10 s, until the condition holds; then runs what is due on the main
	 * looper.
	 */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A finger drags across the activity's window from one point to the other: down, ten moves
	 * 30 ms apart, up.
	 */
	public static void swipe(Activity activity, int fromX, int fromY, int toX, int toY) {
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
			activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
