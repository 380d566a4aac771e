/*
 * Copies a toggle's checked state into the facebook_receive_msg preference and into the
 * application's authority action as "1" or "0". Exceptions are swallowed, so a failure can leave
 * the two stores out of step with the toggle.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.ui.activity.FacebookAccountInfoActivity;

public class FacebookReceiveMsgListener implements CompoundButton.OnCheckedChangeListener {
    final FacebookAccountInfoActivity activity;

    public FacebookReceiveMsgListener( final FacebookAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            SharedPreferences.Editor editor = activity.getPrefs().edit();
            if (isChecked) {
                editor.putBoolean("facebook_receive_msg", true);
                editor.commit();
            } else {
                editor.putBoolean("facebook_receive_msg", false);
                editor.commit();
            }
            // Runs after the commit, so the preference is written first; for example, unchecking
            // stores false and then sends "0".
            MainApplication.getInstance().getAuthorityAction().setFb_switch(isChecked ? "1" : "0");
        } catch (Exception e) {
        }
    }
}
