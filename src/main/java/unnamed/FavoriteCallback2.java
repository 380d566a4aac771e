/*
 * Turns the reply of a favorite request into a single TweetInfo. The JSON is logged, parsed with
 * Gson and passed to the wrapped result callback, while failures forward their error string
 * unchanged. Both paths do nothing further when the wrapped callback is null.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.Gson;

class FavoriteCallback2 implements RequestCallback {
    private final ResultCallback callback;

    FavoriteCallback2(ResultCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
        EventLogger.log("favor", jsonContent);
        Gson gson = new Gson();
        TweetInfo info = gson.fromJson(jsonContent, TweetInfo.class);
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
