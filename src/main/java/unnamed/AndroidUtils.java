/*
 * Static helpers that query and change device state through Android system services and settings.
 * They cover accessibility and notification-listener status, Wi-Fi and mobile signal levels,
 * airplane mode, external storage, the lock screen, contact names, the app's store listing and
 * version, and camera launch. Each method stands alone, holds no state and needs no call order;
 * getWifiSignalLevel reuses rssiToLevel, and getMobileSignalLevel reuses isAirplaneModeOn. Most
 * methods catch their own exceptions and return a default value such as false, -1, null or the
 * input.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class AndroidUtils {
   public static boolean isAccessibilityServiceEnabled(Context context, final String serviceName) {
      // Stays 0 when the setting cannot be read, so the method falls through to false.
      int a11yEnabled = 0;
      try {
         a11yEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
         Log.v("AndroidUtils", "accessibilityEnabled = " + a11yEnabled);
      } catch (Exception e1) {
         Log.e("AndroidUtils", "Error finding setting, default accessibility to not found: " + e1.getMessage());
      }

      // Only the exact value 1 counts as enabled, and only then is the service list consulted.
      if (a11yEnabled == 1) {
         try {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            // This is a plain substring test on the raw setting string, so a serviceName that is
            // part of a longer listed name also matches.
            return settingValue != null && settingValue.contains(serviceName);
         } catch (Exception e2) {
            e2.printStackTrace();
            return false;
         }
      } else {
         return false;
      }

   }

   /**
    * 将rssi信号强度转换为显示等级(0~numLevels-1)
    * rssi范围：-100db(最低)~-55db(最高)
    *
    * @param rssiSignal rssi信号强度
    * @param numLevels  等级数
    * @return 显示等级(0~numLevels-1)
    */
   public static int rssiToLevel(int rssiSignal, int numLevels) {
      // Maps -100..-55 linearly onto 0..numLevels-1 and truncates. Example: rssi -70 with
      // numLevels 100 gives 30 * 99 / 45 = 66. Values at or below -100 give 0, and values at or
      // above -55 give the top level.
      if (rssiSignal <= -100) {
         return 0;
      } else if (rssiSignal >= -55) {
         return numLevels - 1;
      } else {
         // 45 is the width of the range from -100 to -55.
         float inputRange = 45.0F;
         float outputRange = (float) (numLevels - 1);
         return (int) ((float) (rssiSignal + 100) * outputRange / inputRange);
      }
   }

   /**
    * 获取Wifi信号强度
    *
    * @return 当前Wifi信号强度（0~99），Wifi不可用时返回-1
    */
   public static int getWifiSignalLevel(Context context) {
      // Asking for 100 levels puts the result in 0..99. It is -1 when the service, an enabled
      // radio or the connection info is missing.
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null) {
         return -1;
      } else {
         int wifiState = wifiManager.getWifiState();
         // In every state but enabled the method returns -1.
         if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            return -1;
         } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo == null ? -1 : rssiToLevel(connectionInfo.getRssi(), 100);
         }
      }
   }

   @SuppressLint("NewApi")
   public static boolean isAirplaneModeOn(Context context) {
      // A missing setting defaults to 0, which reads as off.
      return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
   }

   /**
    * 获取移动网络信号强度
    *
    * @param signalStrength 当前信号强度
    * @return 信号强度，无SIM卡或飞行模式时返回-1
    */
   public static int getMobileSignalLevel(Context context, SignalStrength signalStrength) {
      // Scales an ASU value to percent as |asu| * 100 / 31. Example: asu 15 gives 1500 / 31 = 48,
      // and asu 31 gives 100. The result is -1 without a ready SIM or in airplane mode.
      int asu = 0;
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      int simState = tm.getSimState();
      Log.i("SimState", simState + "");
      // With no ready SIM the method returns -1.
      if (simState != TelephonyManager.SIM_STATE_READY) {
         return -1;
      } else {
         boolean airModeOn = isAirplaneModeOn(context);
         Log.i("AirModeOn", airModeOn + "");
         if (airModeOn) {
            return -1;
         } else {
            Log.i("isGsm", signalStrength.isGsm() + "");
            Log.i("gsmSignalStrength", signalStrength.getGsmSignalStrength() + "");
            Log.i("SignalStrength", signalStrength.toString() + "");
            // Splits the framework's text form of SignalStrength on single spaces. For LTE, token
            // index 8 (the ninth token) is parsed.
            String[] parts = signalStrength.toString().split(" ");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            // LTE时从SignalStrength字符串的第8项读取asu
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
               try {
                  asu = Integer.parseInt(parts[8]);
               } catch (RuntimeException e) {
                  asu = 0;
               }
               Log.i("lte asu", asu + "");
            } else {
               // In GSM readings, 99 means unknown, so asu stays 0 and the result is 0.
               if (signalStrength.getGsmSignalStrength() != 99) {
                  asu = signalStrength.getGsmSignalStrength();
               }
               Log.i("asu", asu + "");
            }
            return Math.abs(asu) * 100 / 31;
         }
      }
   }

   @SuppressLint("NewApi")
   public static void setAirplaneMode(Context context, boolean on) {
      try {
         // Below API 17 the setting is written directly and the change is broadcast. From API 17
         // on, only the wireless settings screen is opened, for the user to act on. Any exception
         // is printed and swallowed.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", on ? 1 : 0);
            Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
            intent.putExtra("state", on);
            context.sendBroadcast(intent);
         } else {
            Intent settingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            context.startActivity(settingsIntent);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static String getExternalStoragePath() {
      File sdDir = null;
      // Compares with "mounted", the string form of the mounted state; in any other state the
      // method returns null.
      boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");
      if (sdCardExist) {
         sdDir = Environment.getExternalStorageDirectory();
         return sdDir.getPath();
      } else {
         return null;
      }
   }

   /**
    * The context argument is unused. The brand is lower-cased with Locale.US, so the match does
    * not depend on the device locale. A null brand gives false.
    */
   public static boolean isHuaweiOrXiaomi(Context context) {
      boolean ret = false;

      try {
         String rawBrand = Build.BRAND;
         if (rawBrand != null) {
            String brand = rawBrand.toLowerCase(Locale.US);
            ret = brand.contains("huawei") || brand.contains("xiaomi");
         }
      } catch (Exception e) {
      }

      return ret;
   }

   public static boolean isNotificationListenerEnabled(Context context, String who) {
      boolean enabled = false;

      try {
         // If the setting is absent, getString yields null and contains throws; the catch then
         // leaves the result false. As with accessibility, the test is a substring match.
         String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
         enabled = listeners.contains(who);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return enabled;
   }



   /**
    * Catches Error as well as Exception, so a failing service lookup or method call gives false
    * instead of ending the caller.
    */
   public static boolean isKeyguardSecure(Context context) {
      boolean ret = false;

      try {
         KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
         ret = keyguardManager.isKeyguardSecure();
         Log.v("AndroidUtils", "isKeyguardSecure = " + ret);
      } catch (Exception e) {
         Log.e("AndroidUtils", "isKeyguardSecure fail");
      } catch (Error error) {
         Log.e("AndroidUtils", "isKeyguardSecure fail");
      }

      return ret;
   }

   public static String getPlayStoreUrl(Context context) {
      // The web listing URL, built from this app's package name and used as the fallback in
      // openPlayStoreListing.
      return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
   }

   public static void openPlayStoreListing(Context context) {
      // When the store app is not installed, getLaunchIntentForPackage returns null and the next
      // line throws, which sends control to the browser fallback.
      try {
         Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
         launchIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
         launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
         launchIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
         context.startActivity(launchIntent);
      } catch (Exception e) {
         e.printStackTrace();
         // This fallback has no catch of its own, so an exception from startActivity here reaches
         // the caller.
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setData(Uri.parse(getPlayStoreUrl(context)));
         context.startActivity(intent);
      }

   }

   public static String getAppVersionName(Context context) {
      // "0.0.0" is returned only when the package lookup throws. A versionName that is itself null
      // is passed through unchanged.
      String result = "0.0.0";

      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         result = packageInfo.versionName;
      } catch (Exception e) {
      }

      return result;
   }

   public static boolean isJellyBeanMr2OrLater() {
      // True from API 18 upward.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
   }

   public static boolean isJellyBeanOrLater() {
      // Despite the name, this tests for API 17 (JELLY_BEAN_MR1) or later, matching the checks in
      // setAirplaneMode and openCamera.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
   }

   public static String getContactDisplayName(Context context, String phoneNumber) {
      // Falls back to the number itself when no contact matches or any step throws. Only the
      // display name of the first matching row is used.
      String name = phoneNumber;

      try {
         // The number is URI-encoded so that characters such as '+' or '#' survive as a single
         // path segment of the lookup URI.
         Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
         Cursor cursor = context.getContentResolver().query(uri, new String[]{"display_name"}, null, null, null);
         if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("display_name"));
         }
         cursor.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return name;
   }

   public static void openCamera(Context context) {
      // Below API 17 only the plain still-image camera is tried. From API 17 on, the secure camera
      // action, which can run over the lock screen, is tried first, and the plain action is the
      // fallback. If both fail, nothing is reported.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
         try {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         try {
            Intent secureIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA_SECURE");
            secureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(secureIntent);
         } catch (Exception e) {
            try {
               Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               context.startActivity(intent);
            } catch (Exception e1) {
            }
         }
      }

   }
}
