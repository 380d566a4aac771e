package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.WeatherDevice;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceHelper;

/** Show: the lock screen's weather panel as WeatherHandler fills it, and the tap that shows the forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest {
	private static final int[] DETAILS = { R.id.temperature_weather, R.id.windspeed_humidity, R.id.weather_one,
			R.id.weather_two, R.id.weather_three, R.id.geographic_city_two, R.id.weather_parting };

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void thePanelShowsTheWeatherAndATapShowsAndHidesTheForecast() throws Exception {
		WeatherDevice.placeAt(52.50, 13.40, "Berlin");
		LockScreenOneViewActivity lock = WeatherDevice.lockScreen();
		StandIn.waitUntil("Berlin shown", () -> "Berlin".equals(text(lock, R.id.tvGeographicCityOne)));

		assertTrue(lock.findViewById(R.id.panel_weather).isShown());
		assertEquals("4", text(lock, R.id.tvWeather));
		assertEquals("°C", text(lock, R.id.tvWeatherUnit));
		assertEquals("partlycloudy", text(lock, R.id.tvTypeWeather));
		assertIcon(lock, R.id.imgWeather, "weather_partlycloudy");
		// Today: low and high, humidity and wind; then the next three days.
		assertEquals("1", text(lock, R.id.tvLowestTemp));
		assertEquals("6", text(lock, R.id.tvHighestTemp));
		assertEquals("78", text(lock, R.id.tvHumidity));
		assertEquals("10", text(lock, R.id.tvWindspeed));
		int[][] days = {
				{ R.id.tvTheDayOne, R.id.tvLowestTempOne, R.id.tvHighestTempOne, R.id.imgWeatherOne },
				{ R.id.tvTheDayTwo, R.id.tvLowestTempTwo, R.id.tvHighestTempTwo, R.id.imgWeatherTwo },
				{ R.id.tvTheDayThree, R.id.tvLowestTempThree, R.id.tvHighestTempThree, R.id.imgWeatherThree } };
		String[][] expected = { { "3", "7", "weather_rain" }, { "2", "5", "weather_cloudy" }, { "-3", "1", "weather_snow" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(weekdayShort("Europe/Berlin", i + 1), text(lock, days[i][0]));
			assertEquals(expected[i][0], text(lock, days[i][1]));
			assertEquals(expected[i][1], text(lock, days[i][2]));
			assertIcon(lock, days[i][3], expected[i][2]);
		}
		assertEquals("°C", text(lock, R.id.tvHighestTempThreeUnit));

		// The forecast is hidden until the user taps the weather, and hidden again by the next tap.
		for (int id : DETAILS) {
			assertEquals(View.GONE, lock.findViewById(id).getVisibility());
		}
		tap(lock, lock.findViewById(R.id.panel_weather_click));
		for (int id : DETAILS) {
			assertEquals(View.VISIBLE, lock.findViewById(id).getVisibility());
		}
		assertTrue(lock.findViewById(R.id.tvTheDayOne).isShown());
		tap(lock, lock.findViewById(R.id.panel_weather_click));
		for (int id : DETAILS) {
			assertEquals(View.GONE, lock.findViewById(id).getVisibility());
		}
	}

	@Test
	public void withTheFahrenheitSettingEveryTemperatureIsInFahrenheit() throws Exception {
		// Nothing in the app's screens writes "tempUnit"; a stored "F" switches the panel.
		PreferenceHelper.putString("tempUnit", "F");
		WeatherDevice.placeAt(52.50, 13.40, "Berlin");
		LockScreenOneViewActivity lock = WeatherDevice.lockScreen();
		StandIn.waitUntil("Berlin shown", () -> "Berlin".equals(text(lock, R.id.tvGeographicCityOne)));
		assertEquals("39", text(lock, R.id.tvWeather));
		assertEquals("°F", text(lock, R.id.tvWeatherUnit));
		assertEquals("34", text(lock, R.id.tvLowestTemp));
		assertEquals("43", text(lock, R.id.tvHighestTemp));
		assertEquals("27", text(lock, R.id.tvLowestTempThree));
		for (int id : new int[] { R.id.tvLowestTempUnit, R.id.tvHighestTempUnit, R.id.tvLowestTempOneUnit,
				R.id.tvHighestTempOneUnit, R.id.tvLowestTempTwoUnit, R.id.tvHighestTempTwoUnit,
				R.id.tvLowestTempThreeUnit, R.id.tvHighestTempThreeUnit }) {
			assertEquals("°F", text(lock, id));
		}
	}

	private static void assertIcon(LockScreenOneViewActivity lock, int id, String drawable) {
		ImageView view = lock.findViewById(id);
		int shown = shadowOf(view.getDrawable()).getCreatedFromResId();
		String name = lock.getResources().getResourceEntryName(shown);
		// The dark variant is used over a bright wallpaper.
		assertTrue(name, name.equals(drawable) || name.equals(drawable + "_dark"));
	}

	private static void tap(LockScreenOneViewActivity lock, View view) {
		Rect r = new Rect();
		view.getGlobalVisibleRect(r);
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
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
