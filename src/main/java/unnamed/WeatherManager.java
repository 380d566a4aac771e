/*
 * Supplies weather data to a caller's Handler, reusing recent results when possible. startLocating
 * registers a location listener. requestWeather then either reports data already held by the
 * application, loads the cached weather string in a background task, or asks the location manager
 * for a fresh fix.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.model.WeatherData;

public class WeatherManager {

    private final Context context;

    WeatherLocationListener locationListener;

    LocationMgr locationManager;

    WeatherData weatherData = new WeatherData();

    Handler handler;

    public WeatherManager(Context context) {
        this.context = context;
    }

    public static WeatherManager getInstance() {
        // The instance comes from the application's getWeatherManager(), so this is not a separate
        // singleton.
        return MainApplication.getInstance().getWeatherManager();
    }

    final void clearWeatherCache() {
        // Removes only the cached weather string; the stored weather time is kept.
        PreferenceHelper.removeKeys(new String[]{"weatherData"});
    }

    public void startLocating() {
        locationManager = LocationMgr.getInstance();
        locationListener = new WeatherLocationListener(this);
        locationManager.addListener(locationListener);
    }


    public void requestWeather(Handler handler) {
        this.handler = handler;
        long weatherTime = PreferenceHelper.getLong("weatherTime");
        // 2小时内 不刷新位置
        if ((System.currentTimeMillis() - weatherTime <= 1L * 2 * 60 * 60 * 1000)) {
            if (MainApplication.getInstance().getWeatherData() != null) {
                if (this.handler != null) {
                    Message msg = new Message();
                    // Sends what = 1 when the application already holds weather data.
                    msg.what = 1;
                    this.handler.sendMessage(msg);
                }
            } else {
                String weatherData = PreferenceHelper.getString("weatherData");
                if (StringUtils.isNotEmpty(weatherData)) {
                    new CachedWeatherTask(this).execute("");
                } else {
                    // This branch uses locationManager without a null check, so startLocating must
                    // have run first; the stale branch below checks for null instead.
                    this.locationManager.refreshLocation();
                }
            }
        } else {
            if (locationManager != null) {
                locationManager.refreshLocation();
            }
        }
    }


}
