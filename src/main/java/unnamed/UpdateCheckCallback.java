package unnamed;

import android.content.pm.PackageInfo;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.net.response.UpdateResponse;

/**
 * Listener of the settings home on every update response fetched from the server: the update
 * item's badge shows while the server offers a version above the installed versionCode.
 */
public class UpdateCheckCallback implements UpdateListener {
    final AppHomeActivity activity;

    public UpdateCheckCallback(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(UpdateResponse response) {
        if (response == null) {
            return;
        }
        boolean newer = false;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // A version that is not a number counts as no update.
            newer = Integer.valueOf(response.version) > info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHomeActivity.getUpdateBadge(activity).setVisibility(newer ? View.VISIBLE : View.GONE);
    }
}
