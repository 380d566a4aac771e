/*
 * Posted by AppConfigManager's handler; each run starts a fresh ConfigFetchTask, because an
 * AsyncTask can execute only once.
 */
package unnamed;

class FetchRunnable implements Runnable {
    final AppConfigManager manager;
    
    FetchRunnable(AppConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        new ConfigFetchTask(AppConfigManager.getInstance()).execute();
    }
}
