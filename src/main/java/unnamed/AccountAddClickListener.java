/*
 * Closes the tips screen on click, then acts on the screen type. Type 1 opens the account list;
 * any other type flips the cached notification setting. Both cases log an add-account click event.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AccountListActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;
import com.rendalia.lockscreen.ui.activity.TipsActivity;

public class AccountAddClickListener implements View.OnClickListener {
	final TipsActivity activity;

	public AccountAddClickListener(TipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		if(TipsActivity.getType(activity) == 1){
			AccountListActivity.start(activity);
		}else{
			
			// Writes the opposite of the cached state, the same effect as
			// AccountEntryHelper.toggleNotificationSetting.
			if(AccountEntryHelper.isNotificationOn(activity)){
				NotificationSettingActivity.setNotificationOn(activity, false);
			}else{
				NotificationSettingActivity.setNotificationOn(activity, true);
			}	
		}
		ErrorReporter.logEvent("settings_account","click_add_account_btn",null,null);
	}

}
