/*
 * Callback through which AppConfigManager hands each usable app configuration to its subscribers.
 */
package unnamed;

import com.rendalia.lockscreen.config.AppConfigInfo;

public interface AppConfigListener {
    void onAppConfig(AppConfigInfo config);
}
