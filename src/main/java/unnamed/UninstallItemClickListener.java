/*
 * Handles taps in the list of other lock screens. When the first row has type 1, it opens the
 * system lock-type chooser with a guide dialog, and falls back to security settings if that fails.
 * Any other row starts the system uninstall flow for the row's package name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.report.ConfigMgr.ProductInfo;
import com.rendalia.lockscreen.ui.activity.NotificationDialogActivity;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class UninstallItemClickListener implements AdapterView.OnItemClickListener {
	final Remove3rdLockerActivity activity;

	public UninstallItemClickListener(Remove3rdLockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductInfo uninstallApp = (ProductInfo) Remove3rdLockerActivity.getAdapter(activity).getItem(position);
		// Rows without a product or name are ignored.
		if (uninstallApp == null || uninstallApp.name == null) {
			return;
		}
		if (position == 0
				&& uninstallApp.type == 1) {// 1 锁屏
			try {
				Intent intent = new Intent();
				// This explicit settings component may not exist on a device, in which case
				// startActivity throws and the catch opens the general security settings instead.
				intent.setComponent(new ComponentName( "com.android.settings", "com.android.settings.ChooseLockGeneric"));
				activity.startActivity(intent);
				NotificationDialogActivity.show(activity, "", activity.getString(R.string.lbl_close_system_lockscreen_guide_hint));
			} catch (Exception e1) {
				try {
					Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
					activity.startActivity(intent);
					NotificationDialogActivity.show(activity, "", activity.getString(R.string.lbl_close_system_lockscreen_guide_hint));
				} catch (Exception e2) {
				}
			}
		} else {
			// The name is used as a package name, e.g. "a.b" becomes the URI "package:a.b", which
			// ACTION_DELETE takes as the app to uninstall.
			Uri packageUri = Uri.parse("package:" + (uninstallApp.name));
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			activity.startActivity(uninstallIntent);
		}
	}
}
