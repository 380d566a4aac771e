package com.rendalia.lockscreen.service;

import static com.rendalia.lockscreen.BackgroundRuns.requests;
import static com.rendalia.lockscreen.BackgroundRuns.server;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendalia.lockscreen.BackgroundRuns;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.WeatherDevice;
import com.rendalia.lockscreen.stub.WeatherRoutes;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceHelper;

/** The info loop that the lock screen runs while it is up: it keeps the weather from going stale. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundInfoLoopTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void whileTheLockScreenIsUpStaleWeatherIsRefreshedAndTheLoopEndsWithIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WeatherDevice.placeAt(52.50, 13.40, "Berlin");
		StandIn.bindServices();
		ActivityController<LockScreenOneViewActivity> lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		TextView temperature = lock.get().findViewById(R.id.tvWeather);
		waitUntil("the weather", () -> "Berlin".equals(text(lock, R.id.tvGeographicCityOne)));
		BackgroundRuns.runFor(2, TimeUnit.SECONDS, 1, TimeUnit.SECONDS);
		String before = temperature.getText().toString();
		int asked = requests("/weather");

		// Android starts the service the lock screen asked for.
		Intent started = startedService(app);
		ServiceController<InfoLoopService> loop = Robolectric.buildService(InfoLoopService.class, started).create()
				.startCommand(0, 1);

		try {
			WeatherRoutes.of(server()).placesFrom(warmerBerlin());
			// While the weather is fresh, the loop's passes (every ten minutes) leave it.
			BackgroundRuns.runFor(30, TimeUnit.MINUTES, 10, TimeUnit.MINUTES);
			assertEquals(asked, requests("/weather"));

			// Two hours after it came, the next pass refreshes it. The app keeps that time on the wall
			// clock, which Robolectric does not move for the app's code: it is moved back instead.
			weatherCameHoursAgo(2);
			BackgroundRuns.runFor(10, TimeUnit.MINUTES, 10, TimeUnit.MINUTES);
			waitUntil("the new weather", () -> !before.equals(temperature.getText().toString()));
			assertEquals(asked + 1, requests("/weather"));

			// The lock screen goes and stops the loop; Android ends the service.
			lock.pause().stop().destroy();
			Intent stopped = shadowOf(app).getNextStoppedService();
			assertEquals(InfoLoopService.class.getName(), stopped.getComponent().getClassName());
			loop.destroy();
			weatherCameHoursAgo(3);
			BackgroundRuns.runFor(30, TimeUnit.MINUTES, 10, TimeUnit.MINUTES);
			assertEquals(asked + 1, requests("/weather"));
		} finally {
			WeatherRoutes.of(server()).placesFrom(null);
		}
	}

	private static Intent startedService(Application app) {
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (intent.getComponent() != null && InfoLoopService.class.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("the info loop was not started");
	}

	/** The places table of the stand-in, with Berlin 15 degrees warmer now. */
	private File warmerBerlin() throws Exception {
		JsonArray places = JsonParser.parseString(server().readData("weather/places.json")).getAsJsonArray();
		JsonObject berlin = null;
		for (JsonElement place : places) {
			if ("Berlin".equals(place.getAsJsonObject().get("city").getAsString())) {
				berlin = place.getAsJsonObject();
			}
		}
		assertNotNull(berlin);
		JsonObject current = berlin.getAsJsonObject("current");
		current.addProperty("temp_c", current.get("temp_c").getAsInt() + 15);
		File table = folder.newFile("places.json");
		Files.write(table.toPath(), places.toString().getBytes(StandardCharsets.UTF_8));
		return table;
	}

	private static void weatherCameHoursAgo(int hours) {
		PreferenceHelper.putLong("weatherTime", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours) - 60_000);
	}

	private static String text(ActivityController<LockScreenOneViewActivity> lock, int id) {
		return ((TextView) lock.get().findViewById(id)).getText().toString();
	}
}
