package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.location.LocationMgr;

public class WeatherLocationListener
    implements LocationInfoCallback
{

    public WeatherLocationListener(LockScreenController lockscreencontroller)
    {
        controller = lockscreencontroller;
    }

    @Override
    public void onLocationInfo(LocationMgr.LocationInfo locationinfo)
    {
        Log.i("WeatherMgronReceive", String.valueOf(System.currentTimeMillis()));
        PreferenceHelper.putLong("weatherTime", System.currentTimeMillis());
        (new WeatherFetchTask(controller)).execute(new String[] {
            String.valueOf(locationinfo.latitude), String.valueOf(locationinfo.longitude), locationinfo.city, locationinfo.cityCode, "abc", "123"
        });
    }

    final LockScreenController controller;
}
