/*
 * TypeToken subclass carrying List<TweetInfo>, so Gson deserializes timeline arrays into typed
 * tweets.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserTimelineTypeToken extends TypeToken<List<TweetInfo>> {
    final UserTimelineCallback outer;

    UserTimelineTypeToken(UserTimelineCallback userTimelineCallback) {
        outer = userTimelineCallback;
    }
}
