/*
 * Loads the app configuration and hands a usable result to registered listeners. It reads a stored
 * copy first and asks the server only if that copy is missing or unusable. start creates a Handler
 * on the calling thread and posts FetchRunnable, which runs ConfigFetchTask; that task calls
 * loadAppConfig in the background, then notifyListeners on the main thread. An unusable result
 * posts the fetch again after 30 seconds, so fetching repeats until a config passes checkAvaible.
 * The appConfig field is shared between the background load and the listeners.
 */
package unnamed;

import android.os.Handler;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.config.AppConfigInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AppConfigManager {
    private volatile Handler handler;
    /**
     * Set to 30 seconds after a failed load and to 5 minutes after a good one; only the failure
     * path posts a fetch with it.
     */
    private static long retryDelay = 30 * 1000;
    

    public static AppConfigManager getInstance() {
        return MainApplication.getInstance().getAppConfigManager();
    }

    private Runnable fetchRunnable = new FetchRunnable(this);
    public AppConfigInfo appConfig = null;

    private List<AppConfigListener> listeners = new ArrayList<AppConfigListener>();
    
    /**
     * Needs start to have run first, since it posts on the handler created there.
     */
    void notifyListeners(AppConfigInfo config) {
        if(config == null || !config.checkAvaible()) {
            retryDelay = 30 * 1000;
            handler.postDelayed(fetchRunnable, retryDelay);
            return;
        }
        
        // Iterates a copy, so a listener may add or remove listeners during its callback without a
        // ConcurrentModificationException.
        List<AppConfigListener> newListeners = new ArrayList<AppConfigListener>();
        newListeners.addAll(listeners);
        
        for(AppConfigListener listener : newListeners) {
            if(listener != null) {
                listener.onAppConfig(config);
            }
        }
        
        
        retryDelay = 5 * 60 * 1000;
        // Cancels any pending fetch, so after a usable config no further fetch runs unless start
        // is called again.
        handler.removeCallbacks(fetchRunnable);
    }
    
    final void loadAppConfig() {
        // Once a usable config is held, later calls do no work and the task returns the cached
        // one.
        if (appConfig == null || !appConfig.checkAvaible()) {

            String json = FileStorage.getInstance().readFile(
                    "KEY_APPINFO_STORE");
            if (StringUtils.isNotEmpty(json)) {
                parseAppConfig(json, false);
            }
            // The server is asked only when the stored copy is absent or unusable and the device
            // has a network connection.
            if ((appConfig == null || !appConfig.checkAvaible())
                    && AndroidUtils2.hasNetworkConnection(MainApplication.getInstance()
                            .getApplicationContext())) {
                String appInfo = ServerApi.fetchAppInfo();
                // true makes parseAppConfig store the response, but only if it proves usable.
                parseAppConfig(appInfo, true);
            }
        }
    }

    

    public void start() {
        if(handler == null) {
            handler = new Handler();
        }
        // Must run on a thread with a Looper, because the Handler binds to it; each call posts one
        // more fetch.
        handler.postDelayed(fetchRunnable, 100);
    }

    public void addListener(AppConfigListener listener) {
        listeners.add(listener);
    }
    
    public void parseAppConfig(String result, boolean download) {
        if (StringUtils.isNotEmpty(result)) {
            try {
                // appConfig is overwritten even when the new JSON yields an unusable config; a
                // parse exception leaves the previous value.
                appConfig = new Gson().fromJson(result, AppConfigInfo.class);
                if (download && appConfig != null && appConfig.checkAvaible()) {
                    try {
                        FileStorage.getInstance().writeFile(
                                "KEY_APPINFO_STORE", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } 
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeListener(AppConfigListener listener) {
        listeners.remove(listener);
    }

}
