package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.InitSettingNotificationClickListener;
import unnamed.InitSettingRemove3rdClickListener;
import unnamed.NotificationCache;
import unnamed.ProductInstalledCheckTask;

/**
 * The first-run steps again, from the settings home: give the app notification access and remove
 * the other lock screens. A step that is done shows a check mark and no longer reacts to taps.
 */
public class InitSettingActivity extends GuestureAppActivity {
	private RelativeLayout notificationLayout;
	private ImageView notificationIcon;
	private RelativeLayout compatibilityLayout;
	private ImageView compatibilityIcon;

	private final View.OnClickListener notificationClickListener = new InitSettingNotificationClickListener(this);
	private final View.OnClickListener remove3rdClickListener = new InitSettingRemove3rdClickListener(this);

	/** The listener of the remove-other-lockers row while that step is not done. */
	public static View.OnClickListener getClickListener(InitSettingActivity activity) {
		return activity.remove3rdClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_setting);
		initHeader();
		setHeaderTitle(R.string.lbl_init_setting);

		notificationLayout = (RelativeLayout) findViewById(R.id.layoutOpenNotification);
		notificationIcon = (ImageView) notificationLayout.findViewById(R.id.img_right);
		setItem(notificationLayout, R.string.lbl_open_notification, R.string.lbl_open_notification_hint);

		compatibilityLayout = (RelativeLayout) findViewById(R.id.layoutCompatibility);
		compatibilityIcon = (ImageView) compatibilityLayout.findViewById(R.id.img_right);
		setItem(compatibilityLayout, R.string.lbl_remove_3rd_lockscreen, R.string.lbl_remove_3rd_lockscreen_hint);
	}

	private static void setItem(View item, int titleId, int hintId) {
		((TextView) item.findViewById(R.id.txtItemTitle)).setText(titleId);
		((TextView) item.findViewById(R.id.txtItemHint)).setText(hintId);
	}

	/** Both steps are checked again whenever the user comes back from a settings screen. */
	@Override
	protected void onResume() {
		super.onResume();
		if (NotificationCache.getInstance().isNotificationEnabled()) {
			notificationIcon.setBackgroundResource(R.drawable.selected);
			notificationLayout.setOnClickListener(null);
		} else {
			notificationIcon.setBackgroundResource(R.drawable.right);
			notificationLayout.setOnClickListener(notificationClickListener);
		}
		new ProductInstalledCheckTask(this, compatibilityIcon, compatibilityLayout).execute();
	}
}
