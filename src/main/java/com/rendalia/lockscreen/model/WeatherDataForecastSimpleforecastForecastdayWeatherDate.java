/*
 * Date and time for one forecast day, broken into many string parts: an epoch value, calendar
 * fields, month and weekday names in long and short forms, a preformatted text, and time zone
 * names. Every part is a raw string filled by its own setter. Nothing parses the parts or checks
 * that they agree with each other or with epoch.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataForecastSimpleforecastForecastdayWeatherDate  implements Unobfuscatable {

    /**
     * Final back-reference to the owning forecast day, fixed by the constructor.
     */
    final WeatherDataForecastSimpleforecastForecastday forecastday;

    /**
     * ampm is stored separately from hour, and nothing here links the two.
     */
    String ampm;
    String day;
    /**
     * epoch is a string, not a long, so any arithmetic on it needs parsing first.
     */
    String epoch;
    String hour;
    /**
     * isdst is also a string rather than a boolean.
     */
    String isdst;
    String min;
    String month;
    String monthname;
    String monthname_short;
    /**
     * pretty holds already formatted text, and changing the other parts does not update it.
     */
    String pretty;
    String sec;
    /**
     * tz_long and tz_short are independent strings, and either may be null.
     */
    String tz_long;
    String tz_short;
    String weekday;
    String weekday_short;
    String yday;
    String year;


    public WeatherDataForecastSimpleforecastForecastdayWeatherDate(WeatherDataForecastSimpleforecastForecastday forecastday) {
        this.forecastday = forecastday;
    }

    public String getAmpm() {
        return ampm;
    }

    public String getDay() {
        return day;
    }

    public String getEpoch() {
        return epoch;
    }

    public String getHour() {
        return hour;
    }

    public String getIsdst() {
        return isdst;
    }

    public String getMin() {
        return min;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthname() {
        return monthname;
    }

    public String getMonthname_short() {
        return monthname_short;
    }

    public String getPretty() {
        return pretty;
    }

    public String getSec() {
        return sec;
    }

    public String getTz_long() {
        return tz_long;
    }

    public String getTz_short() {
        return tz_short;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getWeekday_short() {
        return weekday_short;
    }

    public String getYday() {
        return yday;
    }

    public String getYear() {
        return year;
    }

	public void setAmpm(String ampm) {
		this.ampm = ampm;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setIsdst(String isdst) {
		this.isdst = isdst;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMonthname(String monthname) {
		this.monthname = monthname;
	}

	public void setMonthname_short(String monthname_short) {
		this.monthname_short = monthname_short;
	}

	public void setPretty(String pretty) {
		this.pretty = pretty;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public void setTz_long(String tz_long) {
		this.tz_long = tz_long;
	}

	public void setTz_short(String tz_short) {
		this.tz_short = tz_short;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public void setWeekday_short(String weekday_short) {
		this.weekday_short = weekday_short;
	}

	public void setYday(String yday) {
		this.yday = yday;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
