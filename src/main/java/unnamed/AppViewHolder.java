/*
 * Caches the child views of one app row, so AppListAdapter looks them up once per inflated view
 * and AppSelectListener can reach the row's checkbox.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class AppViewHolder {
	final NotificationSettingActivity activity;
	TextView nick;
	ImageView icon;
	CheckBox checkBox;
	TextView catalog;// 目录
	LinearLayout divider;

	AppViewHolder(NotificationSettingActivity activity) {
		this.activity = activity;
	}
}
