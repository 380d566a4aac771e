package com.rendalia.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The phone's part in the weather tests: where the device is, what its geocoder knows. */
public final class WeatherDevice {
	private WeatherDevice() {
	}

	/** The device's location providers report a fix here; the geocoder names the city (none when null). */
	public static void placeAt(double latitude, double longitude, String city) {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setTime(System.currentTimeMillis());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, fix);
		}
		List<Address> found = new ArrayList<>();
		if (city != null) {
			Address address = new Address(Locale.US);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			address.setLocality(city);
			found.add(address);
		}
		shadowOf(geocoder()).setFromLocation(found);
	}

	/**
	 * The geocoder that the location client asks (Robolectric keeps the answers per Geocoder, so the
	 * test reaches the one the client holds).
	 */
	private static Geocoder geocoder() {
		try {
			Field clientField = LocationMgr.class.getDeclaredField("locationClient");
			clientField.setAccessible(true);
			Object client = clientField.get(LocationMgr.getInstance());
			Field geocoderField = client.getClass().getDeclaredField("geocoder");
			geocoderField.setAccessible(true);
			return (Geocoder) geocoderField.get(client);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The lock screen as the screen-off brings it up. */
	public static LockScreenOneViewActivity lockScreen() {
		StandIn.bindServices();
		return Robolectric.buildActivity(LockScreenOneViewActivity.class).setup().get();
	}

	/** The weather requests the stand-in server received. */
	public static List<StandInServer.Received> weatherRequests() {
		List<StandInServer.Received> out = new ArrayList<>();
		List<StandInServer.Received> received;
		try {
			received = StandIn.server().received();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		for (StandInServer.Received r : received) {
			if ("/weather".equals(r.path)) {
				out.add(r);
			}
		}
		return Collections.unmodifiableList(out);
	}
}
