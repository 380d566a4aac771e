/*
 * Parcelable creator that rebuilds NotificationItem objects from a Parcel; the untyped
 * createFromParcel and newArray forward to the typed helpers, and the read order is set by
 * NotificationItem's Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.notification.NotificationItem;

public class NotificationItemCreator implements Parcelable.Creator {
    public NotificationItem createItem(Parcel p) {
        return new NotificationItem(p);
    }

    public NotificationItem[] newItemArray(int size) {
        return new NotificationItem[size];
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
