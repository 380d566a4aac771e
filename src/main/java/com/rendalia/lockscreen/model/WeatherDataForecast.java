/*
 * Wraps the WeatherDataForecastSimpleforecast that holds the per-day forecast list; the value is
 * null until the setter runs.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataForecast implements Unobfuscatable {

    private WeatherDataForecastSimpleforecast simpleforecast;

    public WeatherDataForecastSimpleforecast getSimpleforecast() {
        return simpleforecast;
    }

	public void setSimpleforecast(
			WeatherDataForecastSimpleforecast simpleforecast) {
		this.simpleforecast = simpleforecast;
	}

}
