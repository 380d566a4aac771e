/*
 * Starts InitSettingActivity from the home activity with an explicit intent carrying no extras;
 * the click is not logged and no result is awaited.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.InitSettingActivity;

public class InitSettingClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public InitSettingClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InitSettingActivity.class));
    }
}
