/*
 * When a usable app config arrives, passes its Twitter key and secret to TwitterPrefs, with null
 * as the third argument.
 */
package unnamed;

import com.rendalia.lockscreen.config.AppConfigInfo;

class TwitterKeyApplier implements AppConfigListener {

    @Override
    public void onAppConfig(AppConfigInfo config) {
        TwitterPrefs.init(config.getTwitter().app_key,config.getTwitter().app_secret,null);
        
    }

}
