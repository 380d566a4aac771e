/*
 * Screen-on receiver for a BaseLockerActivity that sends message 1003 to the activity's handler
 * when the screen turns on and no call is ringing or active. Other actions and a missing
 * TelephonyManager are ignored, and exceptions go to ErrorReporter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class ScreenOnReceiver extends BroadcastReceiver {
	private ScreenOnReceiver(BaseLockerActivity activity){
		this.activity = activity;
	}

	/**
	 * Forwards to the private constructor; the second argument is ignored and may be null.
	 */
	public ScreenOnReceiver(BaseLockerActivity activity, ScreenOnReceiver ignored) {
		this(activity);
	}

	final BaseLockerActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();
				if (!StringUtils.isEmpty(action)) {
					if (action.equals(Intent.ACTION_SCREEN_ON)) {
						TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						if (tm != null) {
							int state = tm.getCallState();
							// Only CALL_STATE_IDLE passes, so turning the screen on during a
							// ringing or ongoing call sends nothing.
							if (state == TelephonyManager.CALL_STATE_IDLE) {
								if (BaseLockerActivity.getHandler(activity) != null) {
									BaseLockerActivity.getHandler(activity).sendEmptyMessage(1003);
								}
							}
						}
					}
				}

			} catch (Exception e) {
				ErrorReporter.report(e, false);
			}
		}

	}

	
}
