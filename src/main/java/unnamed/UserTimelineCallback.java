/*
 * Turns the reply of a user-timeline request into a list of TweetInfo. The JSON is logged, parsed
 * by Gson through UserTimelineTypeToken and passed to the wrapped list callback. Failures forward
 * their error string, and a null callback ends both paths quietly.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserTimelineCallback implements RequestCallback {
    private final ListCallback callback;

    UserTimelineCallback(ListCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String jsonContent) {
        EventLogger.log("GetUserTimeLine", jsonContent);
        Gson gson = new Gson();
        TypeToken<List<TweetInfo>> type = new UserTimelineTypeToken(this);
        List<TweetInfo> tweets = gson
                .fromJson(jsonContent, type.getType());
        if (callback != null) {
            callback.onSuccess(tweets);
        }
    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
