/*
 * Opens PrivacyActivity from the home activity with an explicit intent carrying no extras and
 * awaits no result; PrivacyPolicyClickListener starts the same activity the same way.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public PrivacyClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }
}
