/*
 * Runs on the Looper it was created on. For message code 1000 it shows the loading view on the
 * held BaseFragmentActivity, with the tip text from obj; every other code does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.activity.BaseFragmentActivity;

@SuppressLint("HandlerLeak")
public class BaseFragmentActivityHandler extends Handler {
    final BaseFragmentActivity activity;
    
    public BaseFragmentActivityHandler(BaseFragmentActivity activity){
        this.activity = activity;
    }
	  
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// show the loading view; arg1 == 1 asks for a transparent foreground
		case 1000:
			final String tip = (String) msg.obj;
			// Any arg1 other than 1, including the default 0, gives the non-transparent variant.
			final boolean isShowTransparentFg = 1 == msg.arg1;
			if (isShowTransparentFg) {
			    BaseFragmentActivity.showLoading(activity, true, tip);
			} else {
			    BaseFragmentActivity.showLoading(activity, false, tip);
			}
			break;

		default:
			break;
		}
	}
}
