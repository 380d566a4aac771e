package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class CalcClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public CalcClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
	@Override
    public void onClick(View v) {
        ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "calc", null);
        try {
            PackageManager pm = activity.getPackageManager();
            // Launches the first installed package whose lowercased name contains "calcul" and
            // that has a launch intent. If none matches, nothing starts and the panel stays open.
            for (PackageInfo pi : pm.getInstalledPackages(0)) {
                // toLowerCase uses the default locale, hence the lint suppression on the method.
                if (pi.packageName.toString().toLowerCase().contains(
                        "calcul")) {
                    Intent intent = pm.getLaunchIntentForPackage(pi.packageName);
                    // A matching package with no launch intent is skipped and the scan continues.
                    if (null == intent)
                        continue;
                    activity.startActivity(intent);
                    LockScreenOneViewActivity.getSlidingPanel(activity).collapse();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
