/*
 * Starts Remove3rdLockerActivity from the guide's step page and marks that step as done.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

class OpenRemove3rdLockerClickListener implements View.OnClickListener {
    final GuideStepFragment fragment;

    OpenRemove3rdLockerClickListener(GuideStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), Remove3rdLockerActivity.class);
        fragment.startActivity(intent);
        // The flag is set right after the activity is started, without waiting for any result, and
        // nothing in GuideStepFragment clears it again.
        fragment.setFlag(GuideStepFragment.REMOVE_3RD_APP);
    }
}
