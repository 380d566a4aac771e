package com.rendalia.lockscreen.entity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.location.LocationInfo;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.google.gson.Gson;

import java.util.Locale;

import unnamed.DeviceInfo;
import unnamed.PreferenceStore;
import unnamed.UserLocation;

/**
 * This is a snapshot of device, network and location details. Every field defaults to an empty
 * string (cpu_num to "1"), so a field that is never filled serializes as "" rather than being left
 * out.
 */
public class UserAppInfo implements Unobfuscatable {
	private String imei          = "";
	private String imsi          = "";
	private String status        = "";
	private String platform      = ""; //android
	private String brand         = "";//品牌
	private String brand_type    = "";//设备型号
	private String osv           = ""; //操作系统版本
	private String os_sdk        = "";//操作系统sdk
	private String os_type       = "";
	private String os_version    = "";
	private String screen_size   = ""; //屏幕分辨率（宽x高）
	private String mac_address   = "";//MAC地址
	private String phone_num     = "";//手机号码
	private String net_type      = "";//网络类型
	private String net_service   = "";//网络运营商
	private String country_code  = "";//国家码
	private String cityCode      = "";
	private String language      = "";//语言
	private String ip            = "";
	private String lat           = "";
	private String longt         = "";
	private String alt           = "";
	private String cpu_num       = "1";
	
	/**
	 * 序列化并保存当前实例
	 */
	private String save(){
		// Gson serializes fields by their declared names, so renaming a field changes the stored
		// and returned JSON.
		Gson gson =new Gson();
		String info = gson.toJson(this);
		PreferenceStore.getInstance().putString(info, "UserAppInfo");
		return info;
	}
	public String getAlt() {
		return alt;
	}
	public String getBrand() {
		return brand;
	}
	public String getBrand_type() {
		return brand_type;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getCountry_code() {
		return country_code;
	}
	public String getCpu_num() {
		return cpu_num;
	}
	public String getImei() {
		return imei;
	}
	public String getImsi() {
		return imsi;
	}
	public String getIp() {
		return ip;
	}
	public String getLanguage() {
		return language;
	}
	public String getLat() {
		return lat;
	}
	public String getLongt() {
		return longt;
	}
	public String getMac_address() {
		return mac_address;
	}
	public String getNet_service() {
		return net_service;
	}
	public String getNet_type() {
		return net_type;
	}
	public String getOs_sdk() {
		return os_sdk;
	}
	public String getOs_type() {
		return os_type;
	}
	public String getOs_version() {
		return os_version;
	}
	public String getOsv() {
		return osv;
	}
	public String getPhone_num() {
		return phone_num;
	}
	public String getPlatform() {
		return platform;
	}
	public String getScreen_size() {
		return screen_size;
	}
	public String getStatus() {
		return status;
	}
	public void setAlt(String alt) {
		this.alt = alt;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setBrand_type(String brand_type) {
		this.brand_type = brand_type;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}
	public void setCpu_num(String cpu_num) {
		this.cpu_num = cpu_num;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLongt(String longt) {
		this.longt = longt;
	}
	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}
	public void setNet_service(String net_service) {
		this.net_service = net_service;
	}
	public void setNet_type(String net_type) {
		this.net_type = net_type;
	}
	public void setOs_sdk(String os_sdk) {
		this.os_sdk = os_sdk;
	}
	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public void setOsv(String osv) {
		this.osv = osv;
	}
	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setScreen_size(String screen_size) {
		this.screen_size = screen_size;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * 更新实例属性值
	 */
	public String update(){
		Context context = MainApplication.getInstance().getApplicationContext();
		// The telephony values read below may come back null, depending on the device and its
		// permissions.
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		imei = DeviceInfo.getInstance().getDeviceId();
		imsi = TelephonyMgr.getSubscriberId();
		brand_type = android.os.Build.MODEL;
		brand = android.os.Build.BRAND;
		phone_num = TelephonyMgr.getLine1Number();
		// Spaces become underscores, for example "4.4 W" gives "4.4_W".
		osv = android.os.Build.VERSION.RELEASE.replace(' ', '_');
		os_sdk = android.os.Build.VERSION.SDK.replace(' ', '_');
		os_type = "";
		os_version = "";
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The format is width x height in pixels, for example "1080x1920".
		screen_size = display.getWidth()+"x"+display.getHeight();
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		mac_address = wifiInfo.getMacAddress();
		// The network type is stored as its numeric constant in text form, not as a name.
		net_type = TelephonyMgr.getNetworkType()+"";
		net_service = TelephonyMgr.getNetworkOperatorName();
		country_code = Locale.getDefault().getCountry();
		cityCode = "";
		// The IP is the integer Wi-Fi address in decimal text, not dotted notation.
		ip = wifiInfo.getIpAddress()+"";
		// getLocation never returns null. With no saved fix, coordinates are 0.0 and the strings
		// become "0.0".
		LocationInfo bdLocation = LocationMgr.getInstance().getLocation();
		UserLocation mLocation = new UserLocation();
		mLocation.setLatitude(bdLocation.latitude);
		mLocation.setLongitude(bdLocation.longitude);
		mLocation.setAltitude(bdLocation.altitude);
		mLocation.setCity(bdLocation.city);
		if(mLocation != null){
			lat = String.valueOf(mLocation.getLatitude());
			longt = String.valueOf(mLocation.getLongitude());
			alt = String.valueOf(mLocation.getAltitude());
		}
		// status and platform are fixed values on every update.
		status = "1";
		platform = "android";
		language = Locale.getDefault().getLanguage();
		return save();
	}
}
