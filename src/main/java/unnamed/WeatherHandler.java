/*
 * Handler that fills the lock screen's weather widgets when it receives message 1. It copies the
 * application's cached weather data into the activity, draws current conditions when both the
 * observation and the location are present, then draws the four-day forecast if one exists, and
 * finally restarts the entrance animation on newer devices. The activity keeps the data behind
 * static accessors, so a message with no cached data redraws whatever the activity held before.
 * Any exception is caught and reported, leaving the widgets set up to that point in place.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataForecastSimpleforecastForecastday;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeatherHandler extends Handler {
    final LockScreenOneViewActivity activity;

    public WeatherHandler(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Only what 1 triggers any work; any other value returns without changes.
            switch (msg.what) {
                case 1:
                    int hour;
                    WeatherData weatherData = MainApplication.getInstance().getWeatherData();
                    // With no cached data the activity's previous area, forecast and observation
                    // are kept, so the checks below see the older values.
                    if (weatherData != null) {
                        LockScreenOneViewActivity.setWeatherArea(activity, weatherData.getWeatherArea());
                        LockScreenOneViewActivity.setForecastWeather(activity, weatherData.getWeatherDataForecast());
                        LockScreenOneViewActivity.setCurrentWeather(activity, weatherData.getWeatherDataCurrent());
                    }
                    // Current conditions need both the observation and the location; without
                    // either, a failure event is logged and drawing moves on to the forecast.
                    if (LockScreenOneViewActivity.getCurrentWeather(activity) != null && LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation() != null && LockScreenOneViewActivity.getWeatherArea(activity) != null && LockScreenOneViewActivity.getWeatherArea(activity).getLocation() != null) {
                        Calendar cal = Calendar.getInstance();
                        // Hour of day as 0-23 from the local clock; 18:45 gives 18, which counts
                        // as day, and 19:00 gives 19, which counts as night.
                        String time = new SimpleDateFormat("HH", Locale.getDefault()).format(cal.getTime());
                        hour = Integer.parseInt(time);
                        // Night icons are used outside 07:00-19:00
                        if (hour < 7 || hour >= 19) {
                            // At night the icon code gets an nt_ prefix, so a code rain becomes
                            // nt_rain before lookup.
                            LockScreenOneViewActivity.setCurrentWeatherCode(activity, "nt_" + LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation().getIcon());
                        } else {
                            LockScreenOneViewActivity.setCurrentWeatherCode(activity, LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation().getIcon());
                        }
                        // The icon resource comes from the code just stored in the activity, so
                        // the night prefix decides which image is shown.
                        LockScreenOneViewActivity.getWeatherIcon(activity).setImageResource(LockScreenOneViewActivity.resolveWeatherIcon(activity, LockScreenOneViewActivity.getCurrentWeatherCode(activity)));
                        // Only a stored tempUnit of exactly F selects Fahrenheit; an unset
                        // preference defaults to C, and any other value also falls to Celsius.
                        // This branch also sets the unit label beside every forecast temperature
                        // so they match the current one.
                        if (PreferenceHelper.getString("tempUnit", "C").equals("F")) {
                            LockScreenOneViewActivity.getWeatherTemp(activity).setText(LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation().getTemp_f());
                            LockScreenOneViewActivity.getWeatherUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getLowestTempUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getHighestTempUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getLowestTempOneUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getHighestTempOneUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getLowestTempTwoUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getHighestTempTwoUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getLowestTempThreeUnit(activity).setText(R.string.txt_weather_unit_f);
                            LockScreenOneViewActivity.getHighestTempThreeUnit(activity).setText(R.string.txt_weather_unit_f);
                        } else {
                            LockScreenOneViewActivity.getWeatherTemp(activity).setText(LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation().getTemp_c());
                            LockScreenOneViewActivity.getWeatherUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getLowestTempUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getHighestTempUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getLowestTempOneUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getHighestTempOneUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getLowestTempTwoUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getHighestTempTwoUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getLowestTempThreeUnit(activity).setText(R.string.txt_weather_unit);
                            LockScreenOneViewActivity.getHighestTempThreeUnit(activity).setText(R.string.txt_weather_unit);
                        }
                        // Both city labels show the same city from the area's location.
                        LockScreenOneViewActivity.getCityOneText(activity).setText(LockScreenOneViewActivity.getWeatherArea(activity).getLocation().getCity());
                        LockScreenOneViewActivity.getCityTwoText(activity).setText(LockScreenOneViewActivity.getWeatherArea(activity).getLocation().getCity());
                        // The raw icon code, without any night prefix, serves as the condition
                        // text.
                        LockScreenOneViewActivity.getWeatherType(activity).setText(LockScreenOneViewActivity.getCurrentWeather(activity).getCurrent_observation().getIcon());
                        // Panels become visible only after all their fields are filled.
                        LockScreenOneViewActivity.getWeatherPanel(activity).setVisibility(View.VISIBLE);
                        LockScreenOneViewActivity.getCityOnePanel(activity).setVisibility(View.VISIBLE);
                    } else {
                        // The forecast part below still runs after this failure.
                        ErrorReporter.logEvent("lock_feed", "weather_data_status", "Failed", null);
                    }
                    // Without a simple forecast, break leaves the switch and the method ends,
                    // skipping the forecast and the entrance animation.
                    if (LockScreenOneViewActivity.getForecastWeather(activity) == null || LockScreenOneViewActivity.getForecastWeather(activity).getSimpleforecast() == null) {
                        break;
                    }
                    // Forecast data makes the click panel visible and sets the activity's
                    // panels-animated flag before any entry is read.
                    LockScreenOneViewActivity.getWeatherClickPanel(activity).setVisibility(View.VISIBLE);
                    LockScreenOneViewActivity.setShowPanelsAnimated(activity, true);
                    // The forecast list must hold at least four entries; a shorter list throws
                    // IndexOutOfBoundsException here, which the catch reports after the click
                    // panel has already been shown.
                    WeatherDataForecastSimpleforecastForecastday dayOne = LockScreenOneViewActivity.getForecastWeather(activity).getSimpleforecast().getForecastday().get(0);
                    WeatherDataForecastSimpleforecastForecastday dayTwo = LockScreenOneViewActivity.getForecastWeather(activity).getSimpleforecast().getForecastday().get(1);
                    WeatherDataForecastSimpleforecastForecastday dayThree = LockScreenOneViewActivity.getForecastWeather(activity).getSimpleforecast().getForecastday().get(2);
                    WeatherDataForecastSimpleforecastForecastday dayFour = LockScreenOneViewActivity.getForecastWeather(activity).getSimpleforecast().getForecastday().get(3);
                    // The first entry fills the main low and high; entries two to four fill the
                    // three smaller columns, each with its low and high in the chosen unit.
                    if (PreferenceHelper.getString("tempUnit", "C").equals("F")) {
                        LockScreenOneViewActivity.getLowestTemp(activity).setText(dayOne.getLow().getFahrenheit());
                        LockScreenOneViewActivity.getHighestTemp(activity).setText(dayOne.getHigh().getFahrenheit());
                        LockScreenOneViewActivity.getLowestTempOne(activity).setText(dayTwo.getLow().getFahrenheit());
                        LockScreenOneViewActivity.getHighestTempOne(activity).setText(dayTwo.getHigh().getFahrenheit());
                        LockScreenOneViewActivity.getLowestTempTwo(activity).setText(dayThree.getLow().getFahrenheit());
                        LockScreenOneViewActivity.getHighestTempTwo(activity).setText(dayThree.getHigh().getFahrenheit());
                        LockScreenOneViewActivity.getLowestTempThree(activity).setText(dayFour.getLow().getFahrenheit());
                        LockScreenOneViewActivity.getHighestTempThree(activity).setText(dayFour.getHigh().getFahrenheit());
                    } else {
                        LockScreenOneViewActivity.getLowestTemp(activity).setText(dayOne.getLow().getCelsius());
                        LockScreenOneViewActivity.getHighestTemp(activity).setText(dayOne.getHigh().getCelsius());
                        LockScreenOneViewActivity.getLowestTempOne(activity).setText(dayTwo.getLow().getCelsius());
                        LockScreenOneViewActivity.getHighestTempOne(activity).setText(dayTwo.getHigh().getCelsius());
                        LockScreenOneViewActivity.getLowestTempTwo(activity).setText(dayThree.getLow().getCelsius());
                        LockScreenOneViewActivity.getHighestTempTwo(activity).setText(dayThree.getHigh().getCelsius());
                        LockScreenOneViewActivity.getLowestTempThree(activity).setText(dayFour.getLow().getCelsius());
                        LockScreenOneViewActivity.getHighestTempThree(activity).setText(dayFour.getHigh().getCelsius());
                    }
                    // Humidity and wind come from the first entry; wind is always the mph value,
                    // whatever the temperature unit.
                    LockScreenOneViewActivity.getHumidityText(activity).setText(dayOne.getAvehumidity());
                    LockScreenOneViewActivity.getWindspeedText(activity).setText(dayOne.getAvewind().getMph());
                    // Day labels and icons are offset by one: the label named one shows the second
                    // entry's short weekday, two the third and three the fourth.
                    LockScreenOneViewActivity.getDayOneLabel(activity).setText(dayTwo.getDate().getWeekday_short());
                    LockScreenOneViewActivity.getDayTwoLabel(activity).setText(dayThree.getDate().getWeekday_short());
                    LockScreenOneViewActivity.getDayThreeLabel(activity).setText(dayFour.getDate().getWeekday_short());
                    // Codes are stored in the activity first and read back for icon lookup;
                    // forecast icons never get the night prefix.
                    LockScreenOneViewActivity.setDayOneWeatherCode(activity, dayTwo.getIcon());
                    LockScreenOneViewActivity.setDayTwoWeatherCode(activity, dayThree.getIcon());
                    LockScreenOneViewActivity.setDayThreeWeatherCode(activity, dayFour.getIcon());
                    LockScreenOneViewActivity.getDayOneIcon(activity).setImageResource(LockScreenOneViewActivity.resolveWeatherIcon(activity, LockScreenOneViewActivity.getDayOneWeatherCode(activity)));
                    LockScreenOneViewActivity.getDayTwoIcon(activity).setImageResource(LockScreenOneViewActivity.resolveWeatherIcon(activity, LockScreenOneViewActivity.getDayTwoWeatherCode(activity)));
                    LockScreenOneViewActivity.getDayThreeIcon(activity).setImageResource(LockScreenOneViewActivity.resolveWeatherIcon(activity, LockScreenOneViewActivity.getDayThreeWeatherCode(activity)));
                    // The entrance animation replays only when longSlideDelay is false and the
                    // device runs Jelly Bean or later; otherwise break ends the method quietly.
                    if (activity.longSlideDelay || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        break;
                    }
                    // The running entrance animation is cancelled before being triggered again, so
                    // two runs do not overlap.
                    activity.entranceAnimator.cancel();
                    LockScreenOneViewActivity.triggerEntranceAnimation(activity);
                    return;
                default:
                    return;
            }
        } catch (Exception e2) {
            // Any failure, such as a missing nested field or a short forecast list, is reported to
            // ErrorReporter, and the widgets keep what was set before it.
            ErrorReporter.report(e2, true);
        }
    }
}
