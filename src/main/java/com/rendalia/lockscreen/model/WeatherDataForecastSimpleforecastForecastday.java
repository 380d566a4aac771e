/*
 * One forecast day: humidity, conditions, icons and period as strings, plus separate objects for
 * average wind, date, high and low temperature. It keeps a final reference to the
 * WeatherDataForecastSimpleforecast that owns it, and each nested object in turn points back to
 * this day, forming a parent chain.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataForecastSimpleforecastForecastday implements Unobfuscatable {

    /**
     * Set only by the constructor. Nothing checks that the wind, date, high and low objects
     * attached through the setters point back to this same day.
     */
    final WeatherDataForecastSimpleforecast simpleforecast;

    private String avehumidity;
    private WeatherDataForecastSimpleforecastForecastdayAvewind avewind;
    private String conditions;
    private WeatherDataForecastSimpleforecastForecastdayWeatherDate date;
    /**
     * High and low are separate types with identical Celsius and Fahrenheit string fields.
     */
    private WeatherDataForecastSimpleforecastForecastdayHigh high;
    private String icon;
    private String icon_url;
    private WeatherDataForecastSimpleforecastForecastdayLow low;
    /**
     * period is a raw string; its format is not checked here.
     */
    private String period;

    public WeatherDataForecastSimpleforecastForecastday(WeatherDataForecastSimpleforecast simpleforecast) {
        this.simpleforecast = simpleforecast;
    }

    public String getAvehumidity() {
        return avehumidity;
    }

    public WeatherDataForecastSimpleforecastForecastdayAvewind getAvewind() {
        return avewind;
    }

    public String getConditions() {
        return conditions;
    }

    public WeatherDataForecastSimpleforecastForecastdayWeatherDate getDate() {
        return date;
    }

    public WeatherDataForecastSimpleforecastForecastdayHigh getHigh() {
        return high;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public WeatherDataForecastSimpleforecastForecastdayLow getLow() {
        return low;
    }

    public String getPeriod() {
        return period;
    }

	public void setAvehumidity(String avehumidity) {
		this.avehumidity = avehumidity;
	}

	public void setAvewind(
			WeatherDataForecastSimpleforecastForecastdayAvewind avewind) {
		this.avewind = avewind;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setDate(WeatherDataForecastSimpleforecastForecastdayWeatherDate date) {
		this.date = date;
	}

	public void setHigh(WeatherDataForecastSimpleforecastForecastdayHigh high) {
		this.high = high;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setLow(WeatherDataForecastSimpleforecastForecastdayLow low) {
		this.low = low;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}
