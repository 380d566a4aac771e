/*
 * Turns the reply to a posted tweet reply into a TweetInfo. The JSON is logged, parsed with Gson
 * and handed to the wrapped result callback. Errors are forwarded as they are, and a null callback
 * makes both paths no-ops.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.Gson;

class ReplyCallback2 implements RequestCallback {
    private final ResultCallback callback;

    ReplyCallback2(ResultCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
        EventLogger.log("replyTweet", jsonContent);
        Gson gson = new Gson();
        TweetInfo tweet = gson.fromJson(jsonContent, TweetInfo.class);
        if (callback != null) {
            callback.onSuccess(tweet);
        }
    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
