/*
 * Parses the reply of a retweet request into a TweetInfo with Gson and passes it to the wrapped
 * result callback. Unlike the other parsing callbacks, it logs nothing. Errors are forwarded
 * unchanged, and a null callback ignores both outcomes.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.Gson;

class RetweetCallback2 implements RequestCallback {
    private final ResultCallback callback;

    RetweetCallback2(ResultCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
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
