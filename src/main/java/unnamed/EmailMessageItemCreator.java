/*
 * Parcelable.Creator that rebuilds EmailMessageItem objects from a Parcel; the untyped interface
 * methods delegate to the typed create and newItemArray, which callers can also use directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.email.EmailMessageItem;

public class EmailMessageItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return create(source);
	}
	
	public EmailMessageItem create(Parcel source){
		return new EmailMessageItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
	
	public EmailMessageItem[] newItemArray(int size){
		return new EmailMessageItem[size];
	}
}
