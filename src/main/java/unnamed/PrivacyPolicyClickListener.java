/*
 * Starts PrivacyActivity from the home activity exactly as PrivacyClickListener does, so either
 * listener can be attached to a view that should show the privacy screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.PrivacyActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public PrivacyPolicyClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }
}
