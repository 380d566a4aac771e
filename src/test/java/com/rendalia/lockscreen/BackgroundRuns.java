package com.rendalia.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rendalia.lockscreen.stub.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The background-work tests' part of the phone: the network connection, the app's clock running on,
 * and the requests the stand-in server received.
 */
public final class BackgroundRuns {
	private BackgroundRuns() {
	}

	/** The phone's network: connected by Wi-Fi, or no connection at all. */
	public static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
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
