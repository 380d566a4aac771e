/*
 * Daily low temperature, built like the high: Celsius and Fahrenheit strings set separately and
 * never converted into each other, and a constructor-fixed reference to the owning forecast day.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataForecastSimpleforecastForecastdayLow  implements Unobfuscatable {

    final WeatherDataForecastSimpleforecastForecastday forecastday;

    /**
     * A day may have one unit filled and the other still null.
     */
    String celsius;
    String fahrenheit;

    public WeatherDataForecastSimpleforecastForecastdayLow(WeatherDataForecastSimpleforecastForecastday forecastday) {
        this.forecastday = forecastday;
    }

    public String getCelsius() {
        return celsius;
    }

    public String getFahrenheit() {
        return fahrenheit;
    }

	public void setCelsius(String celsius) {
		this.celsius = celsius;
	}

	public void setFahrenheit(String fahrenheit) {
		this.fahrenheit = fahrenheit;
	}
}
