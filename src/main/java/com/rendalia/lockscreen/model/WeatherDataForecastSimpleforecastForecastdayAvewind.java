/*
 * Average wind for one forecast day, with degrees, dir, kph and mph each stored as a raw string,
 * and a final back-reference to the owning day.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataForecastSimpleforecastForecastdayAvewind implements Unobfuscatable {

    final WeatherDataForecastSimpleforecastForecastday forecastday;

    String degrees;
    String dir;
    /**
     * kph and mph are set independently; nothing converts between them, so the two can disagree.
     */
    String kph;
    String mph;

    public WeatherDataForecastSimpleforecastForecastdayAvewind(WeatherDataForecastSimpleforecastForecastday forecastday) {
        this.forecastday = forecastday;
    }

    public String getDegrees() {
        return degrees;
    }

    public String getDir() {
        return dir;
    }

    public String getKph() {
        return kph;
    }

    public String getMph() {
        return mph;
    }

	public void setDegrees(String degrees) {
		this.degrees = degrees;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setKph(String kph) {
		this.kph = kph;
	}

	public void setMph(String mph) {
		this.mph = mph;
	}
}
