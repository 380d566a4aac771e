// Stand-in for the Baidu location SDK's LocationClient, written for this project from its call
// sites; it is not the SDK's code. It asks no remote service: fixes come from Android's
// LocationManager (last known location) and cities from Android's Geocoder when present.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps registered listeners and, while started, reports to them on the main thread the newest
 * last known fix among the GPS, network and passive providers. When there is no fix, nothing is
 * reported. start() reports once and then every scan span (when at least 1000 ms); requestLocation()
 * reports once more.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    /** The device's one geocoder, asked for the city of each fix. */
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private volatile int generation;
    private boolean debug;

    private final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            locate();
            int span = option.scanSpan;
            if (span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(periodic);
    }

    public void stop() {
        started = false;
        generation++;
        mainHandler.removeCallbacks(periodic);
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports one more fix; does nothing unless started. */
    public void requestLocation() {
        if (started) {
            locate();
        }
    }

    /** Reads the fix now, looks the city up off the main thread, and reports on the main thread. */
    private void locate() {
        final Location fix = newestLastKnown();
        if (fix == null) {
            if (debug) {
                Log.d(TAG, "no last known location");
            }
            return;
        }
        final int gen = generation;
        final boolean needAddress = option.needAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No city is reported as "", as the app's LocationInfo keeps an unknown city (its
                // weather request encodes the city as it comes).
                String city = needAddress ? lookUpCity(fix) : null;
                final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
                        fix.hasAltitude() ? fix.getAltitude() : 0d, city != null ? city : "", "");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && gen == generation) {
                            report(location);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private void report(BDLocation location) {
        if (debug) {
            Log.d(TAG, "report " + location);
        }
        List<BDLocationListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener l : copy) {
            l.onReceiveLocation(location);
        }
    }

    private Location newestLastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                if (debug) {
                    Log.d(TAG, "no permission for " + provider);
                }
            } catch (IllegalArgumentException e) {
                // provider absent on this device
            }
        }
        return best;
    }

    private String lookUpCity(Location fix) {
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address a = found.get(0);
            if (a.getLocality() != null) {
                return a.getLocality();
            }
            return a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
        } catch (Exception e) {
            if (debug) {
                Log.d(TAG, "geocoder failed: " + e);
            }
            return null;
        }
    }
}
