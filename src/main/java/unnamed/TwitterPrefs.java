/*
 * Holds Twitter credentials and flags. The app's consumer key and secret live in static fields set
 * by init. The user's access token, token secret, screen name and message-receiving flag live in
 * SettingsPreferences.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

public class TwitterPrefs {
    public static String consumerKey;

    public static String consumerSecret;

    public static String callbackUrl = "http://127.0.0.1";

    /**
     * Returns null unless both token and secret are stored and non-empty. isLoggedIn is just a
     * null check on this result.
     */
    public static AccessTokenInfo getAccessToken(Context context) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        String token = sharedPrefs.getString("ACCESS_TOKEN_KEY",
                "");
        String secret = sharedPrefs.getString("TOKEN_SECRET_KEY",
                "");
        AccessTokenInfo accessToken = null;
        if (!"".equals(token)
                && !"".equals(secret)) {
            accessToken = new AccessTokenInfo();
            accessToken.oAuthToken = token;
            accessToken.oAuthSecret = secret;
        }
        return accessToken;
    }

    public static String getScreenName(Context context) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        return sharedPrefs.getString("SCREEN_NAME");
    }

    /**
     * Logging out blanks both values, which makes getAccessToken return null, and resets the
     * message-receiving flag to true.
     */
    public static void clearAccessToken(Context context) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        sharedPrefs.putString("ACCESS_TOKEN_KEY", "");
        sharedPrefs.putString("TOKEN_SECRET_KEY", "");
        setReceiveMessage(context, true);
    }

    /**
     * Also stores the screen name that getScreenName returns later.
     */
    public static void saveAccessToken(Context context, AccessTokenInfo accessToken) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        sharedPrefs.putString("ACCESS_TOKEN_KEY", accessToken.oAuthToken);
        sharedPrefs.putString("TOKEN_SECRET_KEY", accessToken.oAuthSecret);
        sharedPrefs.putString("SCREEN_NAME", accessToken.screenName);
    }

    public static void setReceiveMessage(Context context, boolean receiver) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        sharedPrefs.putBoolean("PKEY_IS_RECEIVER_MESSAGE", receiver);
    }

    /**
     * A null callback URL keeps the current value, while a null key or secret overwrites the
     * previous one.
     */
    public static void init(String consumerKey0, String consumerSecret0, String callbackUrl0) {
        consumerKey = consumerKey0;
        consumerSecret = consumerSecret0;
        if (callbackUrl0 != null) {
            callbackUrl = callbackUrl0;
        }
    }

    public static boolean isLoggedIn(Context context) {
        return getAccessToken(context) != null;
    }

    public static boolean isReceiveMessage(Context context) {
        SettingsPreferences sharedPrefs = new SettingsPreferences(context);
        // Receiving messages defaults to on when the flag was never written.
        return sharedPrefs.getBoolean("PKEY_IS_RECEIVER_MESSAGE", true);
    }

}
