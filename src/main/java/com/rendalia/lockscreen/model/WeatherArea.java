package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * The place a weather answer is for. location is null until set.
 */
public class WeatherArea implements Unobfuscatable {

    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The "location" object of the weather answer.
     */
    public static class Location implements Unobfuscatable {

        private String city;

        public String getCity() {
            return city;
        }
    }
}
