package com.rendalia.lockscreen.location;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * Public fields are serialized by name into preferences, so renaming them breaks reading stored
 * fixes.
 */
public class LocationInfo implements Unobfuscatable {
    public double altitude;
    public String city;
    public String cityCode;
    public double latitude;
    public double longitude;

    /**
     * city and cityCode start empty rather than null, while coordinates default to 0.0.
     */
    public LocationInfo() {
        this.city = "";
        this.cityCode = "";
    }
}
