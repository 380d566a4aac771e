/*
 * AsyncTask that loads the app configuration on a background thread and passes it back to
 * AppConfigManager on the main thread. doInBackground calls loadAppConfig and returns the
 * manager's appConfig. onPostExecute casts that result and calls notifyListeners, which decides
 * whether to retry.
 */
package unnamed;

import android.os.AsyncTask;

import com.rendalia.lockscreen.config.AppConfigInfo;

public class ConfigFetchTask extends AsyncTask {

    AppConfigManager manager = null;
    
    public ConfigFetchTask(AppConfigManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the shared field after loading, so the result may be a config cached earlier, or
     * null.
     */
    protected AppConfigInfo loadConfig(Object... params) {
        manager.loadAppConfig();
        return manager.appConfig;
    }

    protected void onResult(AppConfigInfo result) {
        super.onPostExecute(result);
        manager.notifyListeners(result);
    }

    protected void onCancelledResult(AppConfigInfo result) {
        super.onCancelled(result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return loadConfig(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(Object result) {
        // Cancellation only reaches the base class: listeners are not notified and no retry is
        // posted.
        onCancelledResult((AppConfigInfo)result);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((AppConfigInfo)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }



}
