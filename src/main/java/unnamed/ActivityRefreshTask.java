/*
 * Runnable that asks the weather manager singleton for fresh weather, passing the activity's main
 * handler as the receiver; it does nothing while no manager instance exists.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class ActivityRefreshTask implements Runnable {

    final LockScreenOneViewActivity activity;

    public ActivityRefreshTask(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WeatherManager.getInstance() != null) {
            WeatherManager.getInstance().requestWeather(LockScreenOneViewActivity.getMainHandler(activity));

        }

    }
}
