/*
 * Click handler that sets bit index 2 (value 4) in the fragment's step flags.
 */
package unnamed;

import android.view.View;

class GuideFlagClickListener implements View.OnClickListener {
    final GuideStepFragment fragment;

    GuideFlagClickListener(GuideStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setFlag(2);
    }
}
