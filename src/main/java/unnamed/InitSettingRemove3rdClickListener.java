/*
 * Starts Remove3rdLockerActivity from the initial settings screen with an explicit intent; unlike
 * OpenRemove3rdLockerClickListener, it sets no step flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class InitSettingRemove3rdClickListener implements View.OnClickListener {
    final InitSettingActivity activity;

    public InitSettingRemove3rdClickListener(InitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Remove3rdLockerActivity.class);
        this.activity.startActivity(intent);
    }
}
