/*
 * Captures List<TweetInfo> as a Gson TypeToken, so fromJson can build a typed tweet list.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TweetInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TweetListToken extends TypeToken<List<TweetInfo>> {
	final MentionPuller owner;

	TweetListToken(MentionPuller owner) {
	this.owner = owner;
	}
}
