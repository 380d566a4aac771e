package unnamed;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Update item of the settings home: asks the update server for the latest version. The reply goes
 * to UpdateCheckHandler, which tells the user there is none or offers the update.
 */
public class CheckUpdateClickListener implements View.OnClickListener {
    final AppHomeActivity activity;

    public CheckUpdateClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag stays set until UpdateCheckHandler or its dialog clears it, so a check still
        // waiting for its reply or for the user's answer is not sent a second time.
        if (AppHomeActivity.isUpdateNeeded(activity)) {
            return;
        }
        AppHomeActivity.setUpdateNeeded(activity, true);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(ServerSetting.resolve("https://api.config-server.example/json/update.json"),
                new UpdateCheckHandler(this));
    }
}
