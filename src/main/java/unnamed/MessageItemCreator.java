/*
 * Parcelable creator that rebuilds MessageItem objects from a Parcel and allocates MessageItem
 * arrays behind the raw Parcelable.Creator methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.MessageItem;

public class MessageItemCreator implements Parcelable.Creator{

	public MessageItem createItem(Parcel source) {
		return new MessageItem(source);
	}

	public MessageItem[] createItemArray(int size) {
		// Returns nulls of the given size, typed as MessageItem[] so callers can cast the result
		// of newArray.
		return new MessageItem[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createItemArray(size);
	}

	
}
