/*
 * Takes the Facebook app key from the loaded app config. With a non-empty key it removes
 * activity.authCallback from AppConfigManager and loads the OAuth page; otherwise it logs and
 * stops the loading indicator.
 */
package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.config.AppConfigInfo;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;

public class FacebookAuthConfigListener implements AppConfigListener {
    final FacebookAuthActivity activity;

    public FacebookAuthConfigListener( final FacebookAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppConfig(AppConfigInfo config) {
        activity.setAppKey( config.getFacebook().app_key);
        if (StringUtils.isNotEmpty(activity.getAppKey())) {
            AppConfigManager.getInstance().removeListener(activity.authCallback);
            activity.loadOAuthPage();
            return;
        }
        Log.e("onLoadConfigComplete", "cann't get weatherKey ");
        // Without a key the page is never loaded.
        activity.postLoading(false);
    }
}
