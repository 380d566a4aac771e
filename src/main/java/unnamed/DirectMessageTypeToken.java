/*
 * TypeToken subclass that records the full generic type List<TwitterMessageInfo>, so Gson builds
 * typed message objects instead of generic maps.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DirectMessageTypeToken extends TypeToken<List<TwitterMessageInfo>> {
    final DirectMessageCallback outer;

    DirectMessageTypeToken(DirectMessageCallback directMessageCallback) {
        outer = directMessageCallback;
    }
}
