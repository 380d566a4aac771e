package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the answer of the token exchange: the long-lived token replaces the one the sign-in page
 * gave, then the user's profile is asked for. The answer is either form text
 * (access_token=...&expires=...) or JSON ({"access_token": ...}).
 */
public class FacebookAccessTokenHandler extends AsyncHttpResponseHandler {
    final FacebookAuthActivity activity;

    public FacebookAccessTokenHandler(final FacebookAuthActivity activity) {
        super();
        this.activity = activity;
    }

    static String parseAccessToken(String response) {
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        String text = response.trim();
        if (text.startsWith("{")) {
            try {
                return new JSONObject(text).optString("access_token", null);
            } catch (Exception e) {
                return null;
            }
        }
        for (String pair : text.split("&")) {
            if (pair.startsWith("access_token=")) {
                return pair.substring("access_token=".length());
            }
        }
        return null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String token = parseAccessToken(responseBody == null ? null : new String(responseBody));
        if (StringUtils.isEmpty(token)) {
            onFailure(statusCode, headers, responseBody, new IllegalStateException("no access_token"));
            return;
        }
        activity.setAccessToken(token);
        activity.requestUserInfo();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("requestAccessToken", AndroidUtils2.getErrorMessage(error));
        activity.onAuthFailed();
        ErrorReporter.trackEvent("settings_account", "bind_facebook_failed",
                AndroidUtils2.getErrorMessage(error), null);
    }
}
