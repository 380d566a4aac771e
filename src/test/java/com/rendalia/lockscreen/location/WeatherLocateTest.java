package com.rendalia.lockscreen.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.WeatherDevice;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.LocationInfoCallback;
import unnamed.PreferenceHelper;

/** Locate: the device's fix reaches LocationMgr, is kept, and goes to its callbacks and the weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLocateTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void theFixIsKeptAndHandedToTheCallbacksAndTheWeather() throws Exception {
		List<LocationInfo> handed = callback();
		int asked = WeatherDevice.weatherRequests().size();
		// The app started locating in its onCreate; the device now has a fix.
		WeatherDevice.placeAt(52.5200, 13.4050, "Berlin");
		StandIn.waitUntil("a fix was handed on", () -> !handed.isEmpty());

		assertEquals(52.52, handed.get(0).latitude, 1e-9);
		assertEquals(13.405, handed.get(0).longitude, 1e-9);
		assertEquals("Berlin", handed.get(0).city);
		LocationInfo kept = LocationMgr.getInstance().getLastLocation();
		assertTrue(PreferenceHelper.getString("notification.last_location").contains("\"city\":\"Berlin\""));
		assertEquals(52.52, kept.latitude, 1e-9);
		assertEquals("Berlin", kept.city);
		// WeatherLocationListener asked for the weather of that fix.
		StandIn.waitUntil("the weather was asked", () -> WeatherDevice.weatherRequests().size() > asked);
		String requests = WeatherDevice.weatherRequests().get(asked).body;
		assertTrue(requests, requests.contains("\"lat\":\"52.52\"") && requests.contains("\"longt\":\"13.405\"")
				&& requests.contains("\"city\":\"Berlin\""));

		// One request gives one fix: the client stopped, so a move is not reported by itself.
		WeatherDevice.placeAt(48.8566, 2.3522, "Paris");
		ShadowLooper.idleMainLooper(3, TimeUnit.HOURS);
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals(1, handed.size());
	}

	@Test
	public void withNoFixNothingIsHandedOnAndTheSavedFixStandsIn() throws Exception {
		List<LocationInfo> handed = callback();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(handed.isEmpty());
		assertEquals(null, LocationMgr.getInstance().getLastLocation());
		LocationInfo none = LocationMgr.getInstance().getLocation();
		assertEquals(0.0, none.latitude, 0);
		assertEquals("", none.city);

		// An earlier run kept a fix (without a city); the lock screen's weather refresh hands it on.
		PreferenceHelper.putString("notification.last_location", "{\"latitude\":40.4168,\"longitude\":-3.7038}");
		int asked = WeatherDevice.weatherRequests().size();
		WeatherDevice.lockScreen();
		StandIn.waitUntil("the saved fix was handed on", () -> !handed.isEmpty());
		assertEquals(40.4168, handed.get(0).latitude, 1e-9);
		assertEquals("", handed.get(0).city);
		StandIn.waitUntil("the weather was asked", () -> WeatherDevice.weatherRequests().size() > asked);
		assertTrue(WeatherDevice.weatherRequests().get(asked).body.contains("\"lat\":\"40.4168\""));
	}

	@Test
	public void aSavedFixWithALatitudeInExponentFormIsNotUsedButLocatedAfresh() throws Exception {
		List<LocationInfo> handed = callback();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		PreferenceHelper.putString("notification.last_location", "{\"latitude\":1.0E-4,\"longitude\":9.7}");
		WeatherDevice.placeAt(0.35, 9.45, "Libreville");
		WeatherDevice.lockScreen();
		StandIn.waitUntil("a fresh fix was handed on", () -> !handed.isEmpty());
		assertEquals(1, handed.size());
		assertEquals("Libreville", handed.get(0).city);
		assertEquals(0.35, LocationMgr.getInstance().getLastLocation().latitude, 1e-9);
	}

	private static List<LocationInfo> callback() {
		List<LocationInfo> handed = new ArrayList<>();
		LocationMgr.getInstance().addListener(new LocationInfoCallback() {
			@Override
			public void onLocationInfo(LocationInfo info) {
				handed.add(info);
			}
		});
		return handed;
	}
}
