/*
 * TypeToken subclass carrying List<TweetInfo>, so Gson deserializes mention arrays into typed
 * tweets.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MentionsTypeToken extends TypeToken<List<TweetInfo>> {
    final MentionsCallback outer;

    MentionsTypeToken(MentionsCallback mentionsCallback) {
        outer = mentionsCallback;
    }
}
