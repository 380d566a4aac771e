/*
 * Parses a sent direct message from the JSON reply into a TwitterMessageInfo and hands it to the
 * wrapped result callback, while failures forward their error. Parsing runs only when a callback
 * exists, so a null callback skips Gson entirely.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.google.gson.Gson;

class SendMessageCallback implements RequestCallback {
    private final ResultCallback callback;

    SendMessageCallback(ResultCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
        if (callback != null) {
            Gson gson = new Gson();
            TwitterMessageInfo messageInfo = gson
                    .fromJson(jsonContent, TwitterMessageInfo.class);
            callback.onSuccess(messageInfo);
        }
    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
