/*
 * Maps known app package names to three account types and builds a setup prompt for them. The type
 * constants double as indexes into accountNames. The static block fills packagesByType and then
 * flattens it into allPackages, whose order follows HashMap iteration rather than declaration
 * order.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialAccounts {
	public static int NONE = -1;
	public static int FACEBOOK = 0;
	public static int TWITTER = 1;
	public static int EMAIL = 2;
	public static String[] accountNames = {"Facebook", "Twitter", "Email"};
	
	public static String[] facebookPackages = new String[]{"com.facebook.katana", "com.facebook.orca"};
	public static String[] twitterPackages = new String[]{"com.twitter.android"};
	public static String[] emailPackages = new String[]{"com.my.mail"};
	
	public static Map<Integer, String[]> packagesByType = new HashMap<Integer, String[]>();
	public static List<String> allPackages = new ArrayList<String>();
	
	static {
		packagesByType.put(FACEBOOK, facebookPackages);
		packagesByType.put(TWITTER, twitterPackages);
		packagesByType.put(EMAIL, emailPackages);
		
		for (Map.Entry<Integer, String[]> entry : packagesByType.entrySet()) {
			for (String pkg : entry.getValue()) {
				allPackages.add(pkg);
			}
		}
	}
	
	/**
	 * Returns the key of the first type whose package list holds pkg, or NONE.
	 */
	private static int getAccountTypeForPackage(String pkg) {
		int res = NONE;
		for (Map.Entry<Integer, String[]> entry : packagesByType.entrySet()) {
			String[] pkgs = entry.getValue();
			for (String p : pkgs) {
				if (p.equals(pkg)) {
					return entry.getKey();
				}
			}
		}
		return res;
	}
	
	/**
	 * Unknown packages return early. For a package in twitterPackages the type is 1, so the title
	 * is accountNames[1]. The negative button only dismisses; the positive button starts that
	 * type's setup through AccountSetupClickListener.
	 */
	public static void showSetupTip(final Context context, String pkg) {
		if(!isAccountPackage(pkg)){
		    return;
		}
		
		int type = getAccountTypeForPackage(pkg);
		if(type == NONE){
			return;
		}
		
		String accountName = accountNames[type];
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setTitle(accountName);
		dialog.setMessage(R.string.tips_notification_setting_build_account);
		dialog.setNegativeButton(R.string.tips_notification_not_now, new DismissClickListener(dialog));
		dialog.setPositiveButton(R.string.tips_notification_ok, new AccountSetupClickListener(type, context, dialog));
	}
	
	private static boolean isAccountPackage(String pkg){
		return allPackages.contains(pkg);
	}
}
