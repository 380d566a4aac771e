/*
 * Handles the HTTP response for the Facebook user profile. On success it sends a one-time
 * AppsFlyer bind event and parses the JSON body with Gson. It then commits the token, its start
 * time, the user name, the email and the message opt-in through the given editor, registers the
 * email with the authority action, and finishes the auth activity with the email as its result. On
 * failure it clears the user name, stops the loading indicator and reports the error.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.model.FacebookUserInfor;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FacebookUserInfoHandler extends AsyncHttpResponseHandler {
    final FacebookAuthActivity activity;
    /**
     * Editor supplied by the caller; the success path commits it.
     */
    private final SharedPreferences.Editor editor;

    public FacebookUserInfoHandler( final FacebookAuthActivity activity, final SharedPreferences.Editor editor) {
        super();
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] responseBody, Throwable arg3) {
        editor.putString("facebook_user_name", "");
        Log.e("getFbUserInfor", AndroidUtils2.getErrorMessage(arg3));
        activity.postLoading(false);
        ErrorReporter.trackEvent("settings_account", "bind_facebook_failed", arg3.getMessage(), null);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
        // The flag is set right after the event is sent, so later successes skip the AppsFlyer
        // call.
        if (!PreferenceHelper.getBoolean("key_appsflyer_binded")) {
            AppsFlyerLib.sendTrackingWithEvent(activity.getApplicationContext(), "binded", "facebook");
            PreferenceHelper.putBoolean("key_appsflyer_binded", true);
        }
        try {
            String resultJs = new String(responseBody);
            Gson gson = new Gson();
            FacebookUserInfor mUserInfo = gson.fromJson(resultJs, FacebookUserInfor.class);
            editor.putString("long_access_token", activity.getAccessToken());
            // Start time is in seconds, set back one hour: at 1,700,000,000,000 ms the stored
            // value is 1,699,996,400.
            editor.putLong("long_access_token_starttime", (System.currentTimeMillis() / 1000) - 3600);
            editor.putString("facebook_user_name", mUserInfo.getName());
            editor.putString("email", mUserInfo.getEmail());
            editor.putBoolean("facebook_receive_msg", true);
            editor.commit();
            activity.postLoading(false);
            MainApplication.getInstance().getAuthorityAction().setFb(mUserInfo.getEmail());
            Intent intent = new Intent();
            intent.putExtra("facebook_account", mUserInfo.getEmail());
            // The email comes back to the caller under "facebook_account" with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            ErrorReporter.trackEvent("settings_account", "bind_facebook_success", null, null);
        } catch (Exception e) {
            Log.e("getFbUserInfor", e.getMessage());
            activity.finish();
            ErrorReporter.trackEvent("settings_account", "bind_facebook_failed", e.getMessage(), null);
        }
    }
}
