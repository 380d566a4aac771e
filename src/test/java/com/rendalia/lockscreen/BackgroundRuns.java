package com.rendalia.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

import com.rendalia.lockscreen.stub.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The background-work tests' part of the phone: a fresh process, the network connection, and waiting
 * for the app's worker threads.
 */
public final class BackgroundRuns {
	private BackgroundRuns() {
	}

	/**
	 * Each test runs as a new process would (StandIn.newProcess), and the process-wide objects that
	 * the background jobs create on first use start empty again: the lock state, the statistics
	 * tracker and the device info, which otherwise keep the application of an earlier test.
	 */
	public static void newProcess() throws Exception {
		StandIn.newProcess();
		clear(unnamed.LockerState.class, "instance");
		clear(unnamed.Tracker.class, "instance");
		clear(unnamed.ErrorReporter.class, "tracker");
		clear(unnamed.ErrorReporter.class, "crashReporter");
		clear(unnamed.DeviceInfo.class, "instance");
	}

	private static void clear(Class<?> owner, String field) throws ReflectiveOperationException {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * The app's earlier runs (the applications of earlier tests in this JVM) end as a process does:
	 * their worker threads (IntentServiceRunner's poller, PushWorker's sender), which would otherwise
	 * go on working for the current application, stop. The newest of each is this test's.
	 */
	public static void endEarlierRuns() {
		for (String name : new String[] { "IntentServiceRunner", "PushWorker" }) {
			List<HandlerThread> workers = new ArrayList<>();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof HandlerThread && name.equals(thread.getName())) {
					workers.add((HandlerThread) thread);
				}
			}
			workers.sort(Comparator.comparingLong(Thread::getId));
			for (HandlerThread worker : workers.subList(0, Math.max(0, workers.size() - 1))) {
				worker.quit();
			}
		}
	}

	/** The phone's network: connected by Wi-Fi, or no connection at all. */
	public static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Lets the app run (100 ms of its clock a step) and waits (at most 10 s) until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			pause(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Lets the app's clock run on by the given time, the main looper and the worker threads doing
	 * what falls due, a step at a time.
	 */
	public static void runFor(long amount, TimeUnit unit, long step, TimeUnit stepUnit) {
		for (long done = 0; done < unit.toMillis(amount); done += stepUnit.toMillis(step)) {
			ShadowLooper.idleMainLooper(step, stepUnit);
			pause(30);
			ShadowLooper.idleMainLooper();
		}
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The requests for the path that the stand-in server received so far. */
	public static int requests(String path) {
		int n = 0;
		for (StandInServer.Received r : server().received()) {
			if (path.equals(r.path)) {
				n++;
			}
		}
		return n;
	}

	public static StandInServer server() {
		try {
			return StandIn.server();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
