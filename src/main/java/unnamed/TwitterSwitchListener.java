/*
 * Switch listener that saves whether Twitter messages are received. It mirrors the choice into the
 * app's authority action as "1" for on or "0" for off.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.ui.activity.TwitterAccountInfoActivity;

public class TwitterSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final TwitterAccountInfoActivity activity;

	public TwitterSwitchListener(TwitterAccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		TwitterPrefs.setReceiveMessage(activity, checked);
		MainApplication.getInstance().getAuthorityAction().setTw_switch(checked?"1":"0");
	}

}
