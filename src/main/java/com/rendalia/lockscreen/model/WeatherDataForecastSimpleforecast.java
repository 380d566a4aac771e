/*
 * Holds the list of forecast days and a final back-reference to the owning WeatherDataForecast,
 * fixed by the constructor.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;

public class WeatherDataForecastSimpleforecast implements Unobfuscatable {

    final WeatherDataForecast forecast;

    /**
     * Stored and returned as given; null until setForecastday is called.
     */
    List<WeatherDataForecastSimpleforecastForecastday> forecastday;

    public WeatherDataForecastSimpleforecast(WeatherDataForecast forecast) {
        this.forecast = forecast;
    }

    public List<WeatherDataForecastSimpleforecastForecastday> getForecastday() {
        return forecastday;
    }

	public void setForecastday(List<WeatherDataForecastSimpleforecastForecastday> forecastday) {
		this.forecastday = forecastday;
	}

}
