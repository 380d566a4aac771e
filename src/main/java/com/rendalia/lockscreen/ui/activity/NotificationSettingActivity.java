package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.InstalledAppManager;
import unnamed.LoadAppsTask;
import unnamed.NotificationCache;
import unnamed.NotificationDialogStarter;
import unnamed.NotificationSwitchListener;
import unnamed.PreferenceHelper;
import unnamed.ScrollAppListRunnable;
import unnamed.SelectedAppClickListener;
import unnamed.SelectedAppsAdapter;
import unnamed.SettingsClickListener;

/**
 * Notification settings: the switch that lets app notifications reach the lock screen, the
 * system's notification access for this app, and the choice of the apps whose notifications are
 * shown (all apps in a list, the chosen ones in a row at the bottom).
 */
public class NotificationSettingActivity extends GuestureAppActivity {
	/** Extra of start(): true asks the screen to lead the user to the notification access page. */
	public static final String EXTRA_OPEN_ACCESS = "KEY_OPEN_ACCESS";

	/** The system page that grants notification listeners their access. */
	private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

	private List<AppInfo> allApps;
	private List<AppInfo> selectedApps;
	private AppListAdapter allAdapter;
	private SelectedAppsAdapter selectedAdapter;

	private ListView allAppsList;
	private GridView selectedGrid;
	private LinearLayout selectedContent;
	private HorizontalScrollView scrollView;
	private View bottomBar;
	private CompoundButton notificationSwitch;
	private TextView accessText;

	/** How far ScrollAppListRunnable scrolls the row of chosen apps, in pixels. */
	private int scrollOffset;

	public final Runnable scrollRunnable = new ScrollAppListRunnable(this);

	/**
	 * Opens this screen. With openAccess true (notifications do not reach the lock screen yet) it
	 * goes on to the system's notification access page when the access is missing.
	 */
	public static void start(Context context, boolean openAccess) {
		Intent intent = new Intent(context, NotificationSettingActivity.class);
		intent.putExtra(EXTRA_OPEN_ACCESS, openAccess);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Turns the lock-screen notifications on or off (the in-app switch, reported like the switch
	 * on this screen) and shows this screen with the new state; turning them on leads on to the
	 * notification access page when the system has not granted it yet.
	 */
	public static void setNotificationOn(Context context, boolean on) {
		NotificationCache.getInstance().setEnabled(on);
		MainApplication.getInstance().getAuthorityAction().setNotfi_switch(on ? "1" : "0");
		start(context, on);
	}

	/**
	 * Opens the system's notification access page and, over it, the hint that tells the user to
	 * switch this app on there.
	 */
	public static void openSettings(Activity activity) {
		if (openSystemNotificationSettings(activity)) {
			activity.getWindow().getDecorView().postDelayed(new NotificationDialogStarter(activity),
					NotificationDialogActivity.SHOW_DELAY);
		}
	}

	/**
	 * Opens the system's notification access page (the general settings where a system has no
	 * such page). Returns whether a settings screen was started.
	 */
	public static boolean openSystemNotificationSettings(Activity activity) {
		try {
			activity.startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
			return true;
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
				return true;
			} catch (ActivityNotFoundException e2) {
				return false;
			}
		}
	}

	public static List<AppInfo> getAllApps(NotificationSettingActivity activity) {
		return activity.allApps;
	}

	public static void setAllApps(NotificationSettingActivity activity, List<AppInfo> apps) {
		activity.allApps = apps;
	}

	public static List<AppInfo> getSelectedApps(NotificationSettingActivity activity) {
		return activity.selectedApps;
	}

	public static void setSelectedApps(NotificationSettingActivity activity, List<AppInfo> apps) {
		activity.selectedApps = apps;
	}

	public static SelectedAppsAdapter getSelectedAdapter(NotificationSettingActivity activity) {
		return activity.selectedAdapter;
	}

	public static void setSelectedAdapter(NotificationSettingActivity activity, SelectedAppsAdapter adapter) {
		activity.selectedAdapter = adapter;
	}

	public static AppListAdapter getAllAdapter(NotificationSettingActivity activity) {
		return activity.allAdapter;
	}

	public static void setAllAdapter(NotificationSettingActivity activity, AppListAdapter adapter) {
		activity.allAdapter = adapter;
	}

	public static ListView getAllAppsList(NotificationSettingActivity activity) {
		return activity.allAppsList;
	}

	public static GridView getSelectedGrid(NotificationSettingActivity activity) {
		return activity.selectedGrid;
	}

	public static LinearLayout getSelectedContent(NotificationSettingActivity activity) {
		return activity.selectedContent;
	}

	public static HorizontalScrollView getScrollView(NotificationSettingActivity activity) {
		return activity.scrollView;
	}

	public static View getBottomBar(NotificationSettingActivity activity) {
		return activity.bottomBar;
	}

	public static int getScrollOffset(NotificationSettingActivity activity) {
		return activity.scrollOffset;
	}

	public static void setScrollOffset(NotificationSettingActivity activity, int offset) {
		activity.scrollOffset = offset;
	}

	/**
	 * Called after the user chose or dropped an app (its AppInfo.enabled already changed): stores
	 * the choice of every app whose state differs from the stored one and reports the chosen
	 * apps.
	 */
	public static void onSelectionChanged(NotificationSettingActivity activity) {
		if (activity.allApps == null) {
			return;
		}
		NotificationCache cache = NotificationCache.getInstance();
		List<String> names = new ArrayList<String>();
		for (AppInfo app : activity.allApps) {
			String packageName = app.packageInfo.packageName;
			if (cache.isEnabledFor(packageName) != app.enabled) {
				cache.setEnabledFor(packageName, app.enabled);
			}
			if (app.enabled) {
				names.add(app.appLabel);
			}
		}
		MainApplication.getInstance().getAuthorityAction().setNotfi_apps(names.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_setting);
		initHeader();
		setHeaderTitle(R.string.lbl_notifications);

		notificationSwitch = (CompoundButton) findViewById(R.id.switch_notification);
		accessText = (TextView) findViewById(R.id.txt_notification_access);
		allAppsList = (ListView) findViewById(R.id.list_apps);
		bottomBar = findViewById(R.id.layout_selected_bar);
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll_selected_apps);
		selectedContent = (LinearLayout) findViewById(R.id.layout_selected_apps);
		selectedGrid = (GridView) findViewById(R.id.grid_selected_apps);

		// The in-app switch alone (NotificationCache.KEY_ENABLED); the access row shows the
		// system's part. Set before the listener, so showing the stored state reports nothing.
		notificationSwitch.setChecked(PreferenceHelper.getBoolean("notification.enabled", true));
		notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
		findViewById(R.id.layout_notification_access).setOnClickListener(new SettingsClickListener(this));
		selectedGrid.setOnItemClickListener(new SelectedAppClickListener(this));

		// The apps scanned at start share their AppInfo objects with this screen, so choices
		// made here stay in them; with no scan yet LoadAppsTask scans.
		List<AppInfo> cached = InstalledAppManager.getInstance().getAppInfos();
		new LoadAppsTask(this).execute((Object[]) new List[] { cached != null ? cached : new ArrayList<AppInfo>() });

		if (getIntent().getBooleanExtra(EXTRA_OPEN_ACCESS, false)
				&& !new NotificationCache(this).isListenerEnabled()) {
			openSettings(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Access may have been granted or taken back on the system page.
		accessText.setText(new NotificationCache(this).isListenerEnabled()
				? R.string.lbl_notification_access_on : R.string.lbl_notification_access_off);
	}
}
