// Stand-in for the Baidu location SDK's LocationClientOption, written for this project from its
// call sites; it is not the SDK's code.
package com.baidu.location;

/** Settings for a {@link LocationClient}. */
public class LocationClientOption {

    /** How hard to try for a fix; this stand-in only reads the last known fixes, whatever the mode. */
    public enum LocationMode {
        Battery_Saving
    }

    LocationMode locationMode = LocationMode.Battery_Saving;
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** Milliseconds between repeated reports while started; below 1000 means report once. */
    public void setScanSpan(int millis) {
        this.scanSpan = millis;
    }

    /** Whether to look the city up (with Android's Geocoder) for each fix. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
