/*
 * Location listener that logs each fix, converts it to a LocationInfo, saves it and dispatches it
 * through LocationMgr. It then stops locating, so each locating run ends after its first delivered
 * fix.
 */
package unnamed;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.rendalia.lockscreen.location.LocationInfo;
import com.rendalia.lockscreen.location.LocationMgr;

public class LocationReceiver implements BDLocationListener {
    final LocationMgr locationMgr;

    public LocationReceiver(LocationMgr locationMgr) {
        this.locationMgr = locationMgr;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.i("LocationMgr", "onReceiveLocation(" + bdLocation.getLatitude() + ", " + bdLocation.getLongitude() + ")");
        final LocationInfo locationInfo = LocationMgr.toLocationInfo(bdLocation);
        locationMgr.saveLocation(locationInfo);
        LocationMgr.dispatchLocation(locationMgr, locationInfo);
        locationMgr.stopLocating();
    }
}
