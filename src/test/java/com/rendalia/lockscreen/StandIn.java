package com.rendalia.lockscreen;

import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.stub.StandInServers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.rendalia.lockscreen.locker.ServiceFloating;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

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
	 * Each test runs as a new process would: the app's static preference wrapper is pointed at
	 * this test's application, as a fresh start of the app does.
	 */
	public static void newProcess() throws Exception {
		java.lang.reflect.Field prefs = unnamed.PreferenceHelper.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		unnamed.PreferenceHelper.init(RuntimeEnvironment.getApplication());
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
}
