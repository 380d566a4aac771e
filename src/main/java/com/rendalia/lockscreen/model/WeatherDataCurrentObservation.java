/*
 * Current weather readings, each stored as a raw string with no parsing. Temperature and
 * feels-like values are kept in separate Celsius and Fahrenheit fields. Nothing converts one into
 * the other, so a pair only agrees if both setters get matching values.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataCurrentObservation implements Unobfuscatable {

    /**
     * Set once by the constructor to the owning WeatherDataCurrent; with no setter, the link
     * cannot change afterwards.
     */
    final WeatherDataCurrent current;

    String feelslike_c;
    String feelslike_f;
    String icon;
    String icon_url;
    String relative_humidity;
    String temp_c;
    String temp_f;
    /**
     * Wind speed is held only in mph here, unlike the forecast wind, which also has kph.
     */
    String wind_mph;

    public WeatherDataCurrentObservation(WeatherDataCurrent current) {
        this.current = current;
    }

    public String getFeelslike_c() {
        return feelslike_c;
    }

    public String getFeelslike_f() {
        return feelslike_f;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getRelative_humidity() {
        return relative_humidity;
    }

    public String getTemp_c() {
        return temp_c;
    }

    public String getTemp_f() {
        return temp_f;
    }

    public String getWind_mph() {
        return wind_mph;
    }

	public void setFeelslike_c(String feelslike_c) {
		this.feelslike_c = feelslike_c;
	}

	public void setFeelslike_f(String feelslike_f) {
		this.feelslike_f = feelslike_f;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setRelative_humidity(String relative_humidity) {
		this.relative_humidity = relative_humidity;
	}

	public void setTemp_c(String temp_c) {
		this.temp_c = temp_c;
	}

	public void setTemp_f(String temp_f) {
		this.temp_f = temp_f;
	}

	public void setWind_mph(String wind_mph) {
		this.wind_mph = wind_mph;
	}
}
