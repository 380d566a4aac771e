package com.rendalia.lockscreen.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rendalia.lockscreen.MainApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationInfoCallback;
import unnamed.LocationReceiver;
import unnamed.PreferenceHelper;
import unnamed.AndroidUtils2;
import unnamed.JsonUtils;

/**
 * This wraps one lazily built location client and fans results out to registered callbacks. The
 * last fix is kept in preferences under "notification.last_location".
 */
public class LocationMgr {
    final List<LocationInfoCallback> listeners;
    LocationClient locationClient;
    final BDLocationListener locationListener;
    private final Context context;

    public LocationMgr(Context context) {
        this.locationClient = null;
        this.locationListener = new LocationReceiver(this);
        this.listeners = new ArrayList<>();
        this.context = context;
    }

    /**
     * The client is built and started on first use only. Updates are requested every 7200000 ms (2
     * hours) in battery-saving mode, with address lookup, so city fields are filled.
     */
    private LocationClient getLocationClient() {
        if (this.locationClient == null) {
            this.locationClient = new LocationClient(this.context);
            this.locationClient.setDebug(true);
            this.locationClient.registerLocationListener(this.locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setScanSpan(7200000);
            option.setIsNeedAddress(true);
            this.locationClient.setLocOption(option);
            this.locationClient.start();
        }
        return this.locationClient;
    }

    /**
     * This copies the five fields into a plain object that can be stored as JSON.
     */
    public static LocationInfo toLocationInfo(BDLocation location) {
        LocationInfo info = new LocationInfo();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.altitude = location.getAltitude();
        info.city = location.getCity();
        info.cityCode = location.getCityCode();
        return info;
    }

    public static LocationMgr getInstance() {
        return MainApplication.getInstance().getLocationMgr();
    }

    /**
     * This static entry point lets the receiver reach the private notify method.
     */
    public static void dispatchLocation(LocationMgr mgr, LocationInfo locationInfo) {
        mgr.notifyListeners(locationInfo);
    }

    /**
     * Callbacks run in registration order on the calling thread.
     */
    private void notifyListeners(LocationInfo locationInfo) {
        for (LocationInfoCallback cb : this.listeners) {
            cb.onLocationInfo(locationInfo);
        }
    }

    /**
     * This returns null when nothing is stored, when the stored text fails to parse, or when
     * parsing overflows the stack.
     */
    public LocationInfo getLastLocation() {
        LocationInfo result = null;
        if (PreferenceHelper.contains("notification.last_location")) {
            try {
                result = JsonUtils.fromJson(PreferenceHelper.getString("notification.last_location"), LocationInfo.class);
            } catch (Exception e) {
                Log.e("LocationMgr.getLastLocation", AndroidUtils2.getErrorMessage(e));
                result = null;
            } catch (StackOverflowError e2) {
                Log.e("LocationMgr.StackOverflowError", AndroidUtils2.getErrorMessage(e2));
                result = null;
            }
        }
        return result;
    }

    public void requestLocation() {
        Log.i("LocationMgr", "init");
        getLocationClient().requestLocation();
    }

    /**
     * Duplicates are ignored by equals, so each listener is notified once per dispatch.
     */
    public void addListener(LocationInfoCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void saveLocation(LocationInfo locationInfo) {
        PreferenceHelper.putString("notification.last_location", JsonUtils.toJson(locationInfo));
    }

    /**
     * Unlike getLastLocation, this never returns null. With no fix it returns zero coordinates and
     * an empty city.
     */
    public LocationInfo getLocation() {
        LocationInfo location = getLastLocation();
        return location == null ? new LocationInfo() : location;
    }

    /**
     * This is safe to call before the client exists or after it has stopped.
     */
    public void stopLocating() {
        if (this.locationClient != null && this.locationClient.isStarted()) {
            this.locationClient.stop();
        }
    }

    /**
     * When a valid saved fix exists, listeners get it at once with no new request.
     */
    public void refreshLocation() {
        LocationInfo location = getLastLocation();
        if (location != null) {
            // a latitude printed in exponent notation counts as invalid and triggers a restart
            if (String.valueOf(location.latitude).indexOf("E") == -1) {
                notifyListeners(location);
            } else if (this.locationClient != null) {
                this.locationClient.stop();
                this.locationClient.start();
            }
        } else if (!getLocationClient().isStarted()) {
            this.locationClient.start();
        }
    }
}
