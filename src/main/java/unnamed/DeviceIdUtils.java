/*
 * Returns the device identifier reported by the telephony service.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdUtils {
	
	public static String getDeviceId(Context context){
		TelephonyManager phoneMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

}
