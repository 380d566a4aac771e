/*
 * Phone state listener for a BaseLockerActivity. It sends message 1004 to the activity's handler
 * when the phone starts ringing, logs idle and ignores the other states.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class PhoneCallListener extends PhoneStateListener {
	
	final BaseLockerActivity activity;
	public PhoneCallListener(BaseLockerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		try{
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.i("BaseLockerActivity", "TelephonyManager.CALL_STATE_IDLE");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.i("BaseLockerActivity", "TelephonyManager.CALL_STATE_RINGING");
				// The handler may be absent, so it is checked before sending.
				if (BaseLockerActivity.getHandler(this.activity) != null) {
					BaseLockerActivity.getHandler(this.activity).sendEmptyMessage(1004);
				}
				break;
			default:
				break;
			}
			// Any exception, including one from this superclass call, is reported and not thrown
			// back to the telephony callback.
			super.onCallStateChanged(state, incomingNumber);
		}catch(Exception e){
			ErrorReporter.report(e, false);
		}
		
	}
	
}
