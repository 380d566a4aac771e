/*
 * Turns the raw JSON reply of a direct-message request into a typed list. On success the body is
 * logged, parsed by Gson into TwitterMessageInfo objects and passed to the wrapped list callback.
 * On failure the error string is forwarded unchanged. A null wrapped callback makes both paths
 * stop after logging.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DirectMessageCallback implements RequestCallback {
    private final ListCallback callback;

    DirectMessageCallback(ListCallback c) {
        this.callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
        EventLogger.log("get direct message", jsonContent);
        Gson gson = new Gson();
        TypeToken<List<TwitterMessageInfo>> type = new DirectMessageTypeToken(this);
        List<TwitterMessageInfo> messageList = gson.fromJson(jsonContent, type.getType());
        if (callback != null) {
            callback.onSuccess(messageList);
        }
    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
