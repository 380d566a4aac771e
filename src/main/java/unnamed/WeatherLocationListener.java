package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.location.LocationInfo;

public class WeatherLocationListener
    implements LocationInfoCallback
{

    public WeatherLocationListener(WeatherManager lockscreencontroller)
    {
        controller = lockscreencontroller;
    }

    @Override
    public void onLocationInfo(LocationInfo locationinfo)
    {
        Log.i("WeatherMgronReceive", String.valueOf(System.currentTimeMillis()));
        PreferenceHelper.putLong("weatherTime", System.currentTimeMillis());
        (new WeatherFetchTask(controller)).execute(new String[] {
            String.valueOf(locationinfo.latitude), String.valueOf(locationinfo.longitude), locationinfo.city, locationinfo.cityCode, "abc", "123"
        });
    }

    final WeatherManager controller;
}
