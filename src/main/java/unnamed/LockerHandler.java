/*
 * Handler that runs a locker activity's jobs by message code. Any exception is reported with a
 * false flag instead of propagating.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class LockerHandler extends Handler {

    final BaseLockerActivity activity;

    public LockerHandler(BaseLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {

			// A shared check counter is incremented before each checkTask.
			case 1000:
				BaseLockerActivity.setCheckCount(BaseLockerActivity.getCheckCount() + 1);
				activity.checkTask(activity);
				break;
			// Collapses the status bar and reposts itself every 30 ms, looping until a 1002
			// message removes the pending repeats.
			case 1001:
				BaseLockerActivity.collapseStatusBarOf(activity);
				if (BaseLockerActivity.getHandler(activity) != null) {
					BaseLockerActivity.getHandler(activity).sendEmptyMessageDelayed(1001, 30);
				}
				break;
			case 1002:
				if (BaseLockerActivity.getHandler(activity) != null) {
					BaseLockerActivity.getHandler(activity).removeMessages(1001);
				}
				break;
			case 1003:
				BaseLockerActivity.resetAndCheckTaskOf(activity, activity);
				break;
			case 1004:
				activity.makeSureInCallUiFront();
				break;
			default:
				break;
			}
        } catch (Exception e) {
            ErrorReporter.report(e, false);
        }
    }
}
