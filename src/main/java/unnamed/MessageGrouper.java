/*
 * Splits a flat list of direct messages into conversations keyed by the other party's screen name.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MessageGrouper {
	public static Map<String, List<TwitterMessageInfo>> groupBySender(List<TwitterMessageInfo> list,
		String currentUser) {
		// A TreeMap keeps conversations in screen-name order, and each list keeps the input order
		// of its messages.
		Map<String, List<TwitterMessageInfo>> retMap = new TreeMap<String, List<TwitterMessageInfo>>();
		for (TwitterMessageInfo msg : list) {
			String sender = msg.sender_screen_name;
			String recipient = msg.recipient_screen_name;

			// currentUser must be non-null. Example: with currentUser "me", both me→bob and bob→me
			// are filed under "bob", so each conversation has one key.
			String key = currentUser.equals(sender) ? recipient : sender;
			List<TwitterMessageInfo> groupedMessages = retMap.get(key);
			if (groupedMessages == null) {
				groupedMessages = new ArrayList<TwitterMessageInfo>();
				retMap.put(key, groupedMessages);
			}
			groupedMessages.add(msg);
		}
		return retMap;
	}
}
