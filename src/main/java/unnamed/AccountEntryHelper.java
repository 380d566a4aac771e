/*
 * Static helpers for the account and notification settings. The notification state is read from
 * NotificationCache, and toggling writes its opposite through NotificationSettingActivity. The
 * account-list entry always opens the same screen and only varies the logged label.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.ui.activity.AccountListActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class AccountEntryHelper {
	/**
	 * Open account list screen and log whether any account was added before.
	 * 
	 * @param context
	 */
	public static void openAccountList(Context context){
		
		// Both branches start the same screen. The logged label is "new" when at least one account
		// exists and "old" when none does.
		if(hasAnyAccount(context)){
			AccountListActivity.start(context);
			ErrorReporter.logEvent("settings_account","enter_account_screen","new",null);
		}else{
			AccountListActivity.start(context);
			ErrorReporter.logEvent("settings_account","enter_account_screen","old",null);
		}
	}

	public static boolean isNotificationOn(Context context) {
		return new NotificationCache(context).isEnabled();
	}

	public static void toggleNotificationSetting(Context context) {
		NotificationSettingActivity.setNotificationOn(context, !isNotificationOn(context));
	}

	/**
	 * Checks in order and stops at the first hit: the Twitter login, then any active mail user
	 * info, then LoginStateUtils.
	 */
	private static boolean hasAnyAccount(Context context) {
		return TwitterPrefs.isLoggedIn(context)
				|| MailConfigManager.getInstance().getActiveUserInfos().size() != 0
				|| LoginStateUtils.isLoggedIn(context);
	}
}
