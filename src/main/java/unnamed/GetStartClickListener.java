/*
 * Handles the guide's start button by checking the two step flags in order. It flashes the row of
 * the first unmet step, and only when both flags are set does it finish the guide and record the
 * app version.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.GuideActivity;

class GetStartClickListener implements View.OnClickListener {
    final GuideStepFragment fragment;

    GetStartClickListener(GuideStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Notification is checked first, so with both steps unmet only the notification row
        // flashes.
        if (!fragment.hasFlag(GuideStepFragment.NOTIFICATION)) {
            fragment.flashBackground(fragment.notificationLayout);
            ErrorReporter.report("guide", "click_getstart_btn", "Failed: NOTIFICATION ", null);
        } else if (!fragment.hasFlag(GuideStepFragment.REMOVE_3RD_APP)) {
            fragment.flashBackground(fragment.compatibilityLayout);
            ErrorReporter.report("guide", "click_getstart_btn", "Failed: REMOVE_3RD_APP ", null);
        } else {
            ErrorReporter.report("guide", "click_getstart_btn", "Success", null);
            ((GuideActivity) fragment.getActivity()).completeGuide();
            // Stored after completeGuide under "guide.last_version", using the value
            // GuideActivity.getVersionCode returns for the hosting activity.
            PreferenceHelper.putInt("guide.last_version", GuideActivity.getVersionCode((GuideActivity) fragment.getActivity()));
        }
    }
}
