/*
 * Single-method callback that hands a LocationInfo to its implementer.
 */
package unnamed;

import com.rendalia.lockscreen.location.LocationInfo;

public interface LocationInfoCallback {

    void onLocationInfo(LocationInfo locationInfo);
}
