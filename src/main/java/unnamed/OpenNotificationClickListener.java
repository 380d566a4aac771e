/*
 * Opens the notification settings from the guide's step page. The fragment picks up the result on
 * its next onResume, which rereads NotificationCache.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

class OpenNotificationClickListener implements View.OnClickListener {
    final GuideStepFragment fragment;

    OpenNotificationClickListener(GuideStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingActivity.openSettings(fragment.getActivity());
    }
}
