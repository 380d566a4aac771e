/*
 * Sorts MessageItems by time, newest first. compare casts both arguments to MessageItem, so any
 * other element type throws ClassCastException.
 */
package unnamed;

import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.Comparator;

public class MessageItemComparator implements Comparator {

	final int notificationType;
	final MessageAdapter adapter;
	public MessageItemComparator(MessageAdapter adapter){
		this.adapter = adapter;
		// 5 is the NOTIFICATION entry of MessageTypes.typeNames.
		this.notificationType = 5;
	}

	// newest first
	int compareTimes(long a, long b) {
		// Returns 1 when a is older, so the larger timestamp sorts first: times 100 and 200 give 1
		// and put the 200 item ahead. Comparing directly avoids the overflow that subtracting two
		// longs could cause.
		return ((a < b) ? 1 : ((a > b) ? -1 : 0));
	}

	public int compareItems(MessageItem a, MessageItem b) {
		int typeA = a.getType(), typeB = b.getType();
		if (typeA == this.notificationType || typeB == this.notificationType) {
			return this.compareTimes(a.getTime(), b.getTime());
		}
		return this.compareTimes(a.getTime(), b.getTime());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareItems((MessageItem) lhs, (MessageItem) rhs);
	}
	
}
