/*
 * Reads telephony, build and Wi-Fi identifiers once into a lazily created singleton and hashes a
 * fixed subset of them into a device signature. getInstance creates the object on first use and
 * fills it from the application context. The getters turn unset fields into empty strings, so
 * buildSignature can concatenate them without null checks.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.MainApplication;
import com.telsalix.bitmapcache.utils.Md5;

public class DeviceInfo {
	private static DeviceInfo instance = null;
	private String deviceId;
	private String subscriberId;
	private String manufacturer;
	private String model;
	private String macAddress;
	private String osRelease;
	private String sdkVersion;

	public static DeviceInfo getInstance() {

		// Only the first call loads the fields; later calls return the same object without
		// reloading, so the values read at first use stay fixed.
		if (instance == null) {
			instance = new DeviceInfo();
			instance.loadDeviceInfo();
		}

		return instance;
	}

	private DeviceInfo() {
		deviceId = null;
		subscriberId = null;
		manufacturer = null;
		model = null;
		macAddress = null;
		osRelease = null;
		sdkVersion = null;
	}

	private void loadDeviceInfo() {
		
		Context context = MainApplication.getInstance().getApplicationContext();
		// With no application context every field stays null, and each getter then returns an
		// empty string.
		if (context != null) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			subscriberId = tm.getSubscriberId();

			// Spaces become underscores, so for example a model "Ab Cd" is stored as "Ab_Cd".
			manufacturer = Build.MANUFACTURER.replace(' ', '_');
			model = Build.MODEL.replace(' ', '_');
			
			osRelease = Build.VERSION.RELEASE.replace(' ', '_');
			sdkVersion = Build.VERSION.SDK.replace(' ', '_');
			
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			
			WifiInfo info = wifi.getConnectionInfo();
			
			macAddress = info.getMacAddress();
		}
	}

	public String getDeviceId() {
		return null != deviceId ? deviceId : "";
	}

	public String getSubscriberId() {
		return null != subscriberId ? subscriberId : "";
	}

	public String getManufacturer() {
		return null != manufacturer ? manufacturer : "";
	}

	public String getModel() {
		return null != model ? model : "";
	}

	public String getMacAddress() {
		return null != macAddress ? macAddress : "";
	}
	
	/**
	 * Create unique signature(md5-32) with Device ID, Subscriber ID, manufacturer, model and MAC Address
	 * @return The unique signature(md5-32)
	 */
	public String buildSignature() {

		// The values are joined with no separator, so "ab"+"c" and "a"+"bc" give the same input;
		// osRelease and sdkVersion are not part of the hash, and reordering the appends changes
		// the result.
		String rawString = "";
		rawString += getDeviceId();
		rawString += getSubscriberId();
		rawString += getManufacturer();
		rawString += getModel();
		rawString += getMacAddress();

		return Md5.encode(rawString);
	}
}
