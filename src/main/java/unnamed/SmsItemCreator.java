/*
 * Parcelable creator that rebuilds SmsMessageItem objects from a Parcel; the untyped methods
 * forward to the typed helpers, so SmsMessageItem's Parcel constructor sets the read order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.sms.SmsMessageItem;

public class SmsItemCreator implements Parcelable.Creator {
    public SmsMessageItem createItem(Parcel p) {
        return new SmsMessageItem(p);
    }

    public SmsMessageItem[] newItemArray(int size) {
        return new SmsMessageItem[size];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return createItem(p);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}
