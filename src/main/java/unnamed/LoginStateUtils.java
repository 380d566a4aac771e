/*
 * Decides login state from the default shared preferences. A non-empty token plus a nonzero start
 * time under 5108888 seconds old counts as logged in. When that test fails, loadLoginInfo also
 * clears the stored session keys and chooses an account name; isLoggedIn only reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginStateUtils {
	
	public static LoginResult loadLoginInfo(Context context){
		LoginResult res = new LoginResult();
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			String token = pref.getString("long_access_token", "");
			String accountName = pref.getString("email","");
			String name = pref.getString("facebook_user_name", "");
			Long startTime = pref.getLong("long_access_token_starttime",0);
			// Elapsed time is in seconds because currentTimeMillis is divided by 1000. For
			// example, a start value of 100000 seconds ago passes the test.
			Long currentTime = System.currentTimeMillis()/1000;
			Long time = currentTime - startTime;
			
			if(StringUtils.isNotEmpty(token) && startTime!=0l && time < 5108888L){
				res.setLoggedIn(true);
			} else{
				res.setLoggedIn(false);
				SharedPreferences.Editor editor = pref.edit();
				editor.remove("long_access_token");
				editor.remove("email");
				editor.remove("long_access_token_starttime");
				editor.remove("facebook_receive_msg");
				editor.remove("facebook_user_name");
				editor.commit();
			}

			// The stored email is preferred; the name under facebook_user_name is used only when
			// the email is empty.
			if(StringUtils.isEmpty(accountName)){
				res.setAccountName(name);
			}else{
				res.setAccountName(accountName);
			}
		} catch(Exception e){
		}
		return res;
	}
	
	public static boolean isLoggedIn(Context context) {
		boolean res = false;
		try {
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			
			String token = pref.getString("long_access_token", "");
			Long startTime = pref.getLong("long_access_token_starttime",
					0);

			Long currentTime = System.currentTimeMillis()/1000;
			
			Long time = currentTime - startTime;
			if (StringUtils.isNotEmpty(token) && startTime != 0l
					&& time < 5108888L) {
				res = true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
}
