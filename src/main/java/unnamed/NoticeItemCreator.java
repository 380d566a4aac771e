package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreenlib.entity.NoticeItem;

public class NoticeItemCreator
    implements Parcelable.Creator<NoticeItem>
{

    public NoticeItemCreator()
    {
    }

    @Override
    public NoticeItem createFromParcel(Parcel parcel)
    {
        return readNoticeItem(parcel);
    }

    public NoticeItem readNoticeItem(Parcel parcel)
    {
        return new NoticeItem(parcel);
    }

    @Override
    public NoticeItem[] newArray(int i)
    {
        return newNoticeArray(i);
    }

    public NoticeItem[] newNoticeArray(int i)
    {
        return new NoticeItem[i];
    }
}
