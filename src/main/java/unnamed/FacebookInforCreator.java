/*
 * Rebuilds FacebookInfor objects from a Parcel by reading eight fields in a fixed order, and
 * allocates typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.rendalia.lockscreen.model.FacebookInfor;

public class FacebookInforCreator implements Parcelable.Creator {

	@Override
	public FacebookInfor createFromParcel(Parcel in) {
		Log.d("FacebookInfor.createFromParcel", "createFromParcel");
		FacebookInfor facebookInfor = new FacebookInfor();
		// Reads must follow the exact order and types in which the fields were written; any
		// mismatch shifts every later value.
		facebookInfor.comment = in.readString();
		facebookInfor.id = in.readString();
		facebookInfor.link = in.readString();
		facebookInfor.message = in.readString();
		facebookInfor.messageCount = in.readInt();
		facebookInfor.name = in.readString();
		facebookInfor.time = in.readString();
		facebookInfor.type = in.readInt();
		return facebookInfor;
	}

	@Override
	public FacebookInfor[] newArray(int size) {
		return new FacebookInfor[size];
	}
}
