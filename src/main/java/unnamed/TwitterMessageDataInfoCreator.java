/*
 * Parcelable creator for TwitterMessageDataInfo: it hands each Parcel to that type's Parcel
 * constructor and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;

public class TwitterMessageDataInfoCreator implements Parcelable.Creator{

	@Override
	public TwitterMessageDataInfo createFromParcel(Parcel source) {
		return new TwitterMessageDataInfo(source);
	}

	@Override
	public TwitterMessageDataInfo[] newArray(int size) {
		return new TwitterMessageDataInfo[size];
	}

}
