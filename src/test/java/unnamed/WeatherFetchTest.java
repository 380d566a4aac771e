package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.WeatherDevice;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataCurrentObservation;
import com.rendalia.lockscreen.model.WeatherDataForecastSimpleforecastForecastday;
import com.rendalia.lockscreen.service.InfoLoopService;
import com.rendalia.lockscreen.stub.WeatherRoutes;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Fetch: the weather of the fix is asked for, parsed into WeatherData, cached, and kept on errors. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
	private static final long HOUR = 60L * 60 * 1000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void defaultPlaces() throws Exception {
		WeatherRoutes.of(StandIn.server()).placesFrom(null);
	}

	@Test
	public void theWeatherOfTheFixIsFetchedParsedAndCached() throws Exception {
		int asked = WeatherDevice.weatherRequests().size();
		WeatherDevice.placeAt(52.50, 13.40, "Berlin");
		WeatherDevice.lockScreen();
		StandIn.waitUntil("weather data", () -> MainApplication.getInstance().getWeatherData() != null);

		// The request was signed as the server checks it and named the fix.
		String body = WeatherDevice.weatherRequests().get(asked).body;
		assertTrue(body, body.startsWith("requests={") && body.contains("\"lat\":\"52.5\"") && body.contains("\"city\":\"Berlin\""));
		WeatherData data = MainApplication.getInstance().getWeatherData();
		assertEquals("Berlin", data.getWeatherArea().getLocation().getCity());
		WeatherDataCurrentObservation now = data.getWeatherDataCurrent().getCurrent_observation();
		assertEquals("4", now.getTemp_c());
		assertEquals("39", now.getTemp_f());
		assertEquals("partlycloudy", now.getIcon());
		List<WeatherDataForecastSimpleforecastForecastday> days = data.getWeatherDataForecast().getSimpleforecast().getForecastday();
		assertEquals(4, days.size());
		WeatherDataForecastSimpleforecastForecastday tomorrow = days.get(1);
		assertEquals(weekdayShort("Europe/Berlin", 1), tomorrow.getDate().getWeekday_short());
		assertEquals("7", tomorrow.getHigh().getCelsius());
		assertEquals("3", tomorrow.getLow().getCelsius());
		assertEquals("rain", tomorrow.getIcon());
		assertEquals("10", days.get(0).getAvewind().getMph());

		// Cached for the next start.
		JsonObject cached = JsonParser.parseString(PreferenceHelper.getString("weatherData")).getAsJsonObject();
		assertEquals("Berlin", cached.getAsJsonObject("data").getAsJsonObject("location").get("city").getAsString());
		assertTrue(System.currentTimeMillis() - PreferenceHelper.getLong("weatherTime") < HOUR);
	}

	@Test
	public void theNextStartShowsTheCachedWeatherWithoutAskingTheNetwork() throws Exception {
		// An earlier run fetched Madrid's weather an hour ago; the device has no fix now.
		PreferenceHelper.putString("weatherData", ServerApi.requestWeather("40.42", "-3.70", "Madrid", "", "abc", "123"));
		PreferenceHelper.putLong("weatherTime", System.currentTimeMillis() - HOUR);
		int asked = WeatherDevice.weatherRequests().size();

		LockScreenOneViewActivity lock = WeatherDevice.lockScreen();
		StandIn.waitUntil("the cached city", () -> "Madrid".equals(text(lock, R.id.tvGeographicCityOne)));
		assertEquals("12", text(lock, R.id.tvWeather));
		assertEquals("Madrid", MainApplication.getInstance().getWeatherData().getWeatherArea().getLocation().getCity());
		assertEquals(asked, WeatherDevice.weatherRequests().size());
	}

	@Test
	public void aFixWithoutACityGetsTheWeatherOfTheNearestPlace() throws Exception {
		int asked = WeatherDevice.weatherRequests().size();
		// Toledo, which the geocoder does not know: Madrid is the nearest place of the table. The fix
		// comes while the screen is off; the lock screen comes up later.
		WeatherDevice.placeAt(39.8628, -4.0273, null);
		StandIn.waitUntil("weather data", () -> MainApplication.getInstance().getWeatherData() != null);
		LockScreenOneViewActivity lock = WeatherDevice.lockScreen();
		StandIn.waitUntil("the nearest city", () -> "Madrid".equals(text(lock, R.id.tvGeographicCityOne)));
		String body = WeatherDevice.weatherRequests().get(asked).body;
		assertTrue(body, body.contains("\"city\":\"\"") && body.contains("\"lat\":\"39.8628\""));
		assertTrue(PreferenceHelper.getString("weatherData").contains("Madrid"));
	}

	@Test
	public void aServerErrorOrAnEmptyAnswerLeavesTheLastGoodWeather() throws Exception {
		WeatherDevice.placeAt(52.50, 13.40, "Berlin");
		LockScreenOneViewActivity lock = WeatherDevice.lockScreen();
		StandIn.waitUntil("Berlin shown", () -> "Berlin".equals(text(lock, R.id.tvGeographicCityOne)));
		String good = PreferenceHelper.getString("weatherData");
		// Android starts the service the lock screen asked for.
		Intent loop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!InfoLoopService.class.getName().equals(loop.getComponent().getClassName())) {
			loop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(InfoLoopService.class, loop).create().startCommand(0, 1);

		File broken = folder.newFile("broken.json");
		Files.write(broken.toPath(), "[{\"city\":".getBytes(StandardCharsets.UTF_8));
		File empty = folder.newFile("empty.json");
		Files.write(empty.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
		for (File table : new File[] { broken, empty }) {
			WeatherRoutes.of(StandIn.server()).placesFrom(table);
			int asked = WeatherDevice.weatherRequests().size();
			// Two hours pass (the app reads the wall clock, which the test cannot move, so the time of
			// the last weather is moved back instead); the service's next round asks again.
			PreferenceHelper.putLong("weatherTime", System.currentTimeMillis() - 3 * HOUR);
			ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
			StandIn.waitUntil("asked again", () -> WeatherDevice.weatherRequests().size() > asked);
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();

			assertEquals("Berlin", text(lock, R.id.tvGeographicCityOne));
			assertEquals("4", text(lock, R.id.tvWeather));
			assertEquals("Berlin", MainApplication.getInstance().getWeatherData().getWeatherArea().getLocation().getCity());
			assertEquals(good, PreferenceHelper.getString("weatherData"));
		}
	}

	static String text(LockScreenOneViewActivity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	static String weekdayShort(String zone, int daysAhead) {
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone(zone), Locale.US);
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
	}
}
