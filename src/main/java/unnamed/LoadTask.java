/*
 * Scans installed apps off the UI thread and stores the result on the InstalledAppManager it was
 * given. doInBackground runs the scan, and onPostExecute hands the list to applyResult on the UI
 * thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

class LoadTask extends AsyncTask{
    final InstalledAppManager loader;

    LoadTask(InstalledAppManager globalLoader) {
        this.loader = globalLoader;
    }

    protected List<AppInfo> loadApps(Integer... params) {
        List<AppInfo> appInfos = null;
        try {
            appInfos = this.loader.scanInstalledApps();
        } catch (Exception e) {
            ErrorReporter.report(e, false);
        }
        return appInfos;
    }

    protected void applyResult(List<AppInfo> result) {
        super.onPostExecute(result);
        // A null result from a failed scan leaves the manager's previous list in place.
        if (result != null) {
            this.loader.appInfos = result;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadApps();
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((List) result);
    }
    
}
