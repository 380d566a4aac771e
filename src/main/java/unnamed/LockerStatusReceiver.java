/*
 * Reacts to LOCKER_STATUS_CHANGED broadcasts for one BaseLockerActivity. It calls
 * applyBrandWorkaroundOf when the status is locked and revertBrandWorkaroundOf otherwise.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class LockerStatusReceiver extends BroadcastReceiver {
		
	final BaseLockerActivity activity;
	public LockerStatusReceiver(BaseLockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (intent != null) {
				String action = intent.getAction();
				if (TextUtils.equals(action, "com.rendalia.lockscreen.action.LOCKER_STATUS_CHANGED")) {
					// A missing extra reads as false, so it leads to the revert branch.
					boolean locked = intent.getBooleanExtra("com.rendalia.lockscreen.extra.LOCKER_STATUS", false);
					if (locked) {
						BaseLockerActivity.applyBrandWorkaroundOf(activity);
					} else {
						BaseLockerActivity.revertBrandWorkaroundOf(activity);
					}
				}
			}
		}catch(Exception e){
			// Exceptions are handed to ErrorReporter and not rethrown from onReceive.
			ErrorReporter.report(e, false);
		}
		
	}

}
