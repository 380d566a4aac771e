// Stand-in for the Baidu location SDK's BDLocation, written for this project from its call
// sites; it is not the SDK's code.
package com.baidu.location;

/** One location fix: coordinates, altitude and, when an address lookup succeeded, a city. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final String city;
    private final String cityCode;

    BDLocation(double latitude, double longitude, double altitude, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.city = city;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres above sea level, or 0 when the fix has none. */
    public double getAltitude() {
        return altitude;
    }

    /** The city from Android's Geocoder, or "" when there was no lookup or it found nothing. */
    public String getCity() {
        return city;
    }

    /** Always "" here: Android has no equivalent of the provider's own city codes. */
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return "BDLocation(" + latitude + ", " + longitude + ", alt " + altitude + ", city " + city + ")";
    }
}
