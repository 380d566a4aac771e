/*
 * Root of the weather model, grouping the area, the current observation and the forecast. Current
 * readings are reached through WeatherDataCurrent and then its observation. Forecast days are
 * reached through WeatherDataForecast, its simpleforecast and then the forecastday list.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherData implements Unobfuscatable {

    private WeatherArea weatherArea;
    private WeatherDataCurrent weatherDataCurrent;
    private WeatherDataForecast weatherDataForecast;

    public WeatherArea getWeatherArea() {
        return weatherArea;
    }

    public WeatherDataCurrent getWeatherDataCurrent() {
        return weatherDataCurrent;
    }

    public WeatherDataForecast getWeatherDataForecast() {
        return weatherDataForecast;
    }

	public void setWeatherArea(WeatherArea weatherArea) {
		this.weatherArea = weatherArea;
	}

	public void setWeatherDataCurrent(WeatherDataCurrent weatherDataCurrent) {
		this.weatherDataCurrent = weatherDataCurrent;
	}

	public void setWeatherDataForecast(WeatherDataForecast weatherDataForecast) {
		this.weatherDataForecast = weatherDataForecast;
	}

}
