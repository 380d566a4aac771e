/*
 * Captures the generic type List<TwitterMessageInfo> as a Gson TypeToken, so fromJson can build a
 * typed message list.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DirectMessageListToken extends TypeToken<List<TwitterMessageInfo>> {
	final DirectMessagePuller owner;

	DirectMessageListToken(DirectMessagePuller owner) {
	this.owner = owner;
	}
}
