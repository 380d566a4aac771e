package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreenlib.notice.NLService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.NotificationCache;

/** The notification settings choose the apps whose notifications reach the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNotificationSettingTest {
	private static StandInServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = StandIn.server();
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
		MessagesScreens.installApp("com.whatsapp", "WhatsApp");
		MessagesScreens.installApp("com.example.chat", "Chat");
		MessagesScreens.installApp("com.example.game", "Game");
		NotificationCache.clear();
	}

	/** Opens the settings and waits until the apps are listed. */
	static NotificationSettingActivity openSettings() {
		NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		ListView list = settings.findViewById(R.id.list_apps);
		StandIn.waitUntil("the apps listed", () -> list.getAdapter() != null);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return settings;
	}

	/** The listed apps, each as "name on" or "name off", as their rows show them. */
	static List<String> apps(NotificationSettingActivity settings) {
		ListView list = settings.findViewById(R.id.list_apps);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			boolean on = ((CheckBox) row.findViewById(R.id.contactitem_select_cb)).isChecked();
			out.add(MessagesScreens.text(row, R.id.contactitem_nick) + (on ? " on" : " off"));
		}
		return out;
	}

	/** The chosen apps in the row at the bottom. */
	static List<String> chosen(NotificationSettingActivity settings) {
		GridView grid = settings.findViewById(R.id.grid_selected_apps);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(MessagesScreens.text(grid.getAdapter().getView(i, null, grid), R.id.txtTitle));
		}
		return out;
	}

	static void tap(NotificationSettingActivity settings, String name) {
		ListView list = settings.findViewById(R.id.list_apps);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(MessagesScreens.text(row, R.id.contactitem_nick))) {
				list.setSelection(i);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				View shown = list.getChildAt(i - list.getFirstVisiblePosition());
				list.performItemClick(shown, i, list.getItemIdAtPosition(i));
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return;
			}
		}
		throw new AssertionError("no app " + name);
	}

	@Test
	public void theChosenAppsAreStoredAndOnlyTheirNotificationsReachTheLockScreen() throws Exception {
		// The default choice is the server's list.
		JSONArray served = new JSONArray(server.readData("json/default_notification.json"));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < served.length(); i++) {
			names.add(served.getJSONObject(i).getString("name"));
		}
		assertEquals(names, MessagesScreens.defaultNotificationApps());
		assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/json/default_notification.json")));

		NotificationSettingActivity settings = openSettings();
		assertEquals(Arrays.asList("Chat off", "Game off", "WhatsApp on"), apps(settings));
		assertEquals(Arrays.asList("WhatsApp"), chosen(settings));

		tap(settings, "Chat");
		tap(settings, "WhatsApp");
		assertEquals(Arrays.asList("Chat on", "Game off", "WhatsApp off"), apps(settings));
		assertEquals(Arrays.asList("Chat"), chosen(settings));
		// The choice is stored: a cache that reads it afresh sees it.
		NotificationCache stored = new NotificationCache(RuntimeEnvironment.getApplication());
		assertTrue(stored.isEnabledFor("com.example.chat") && !stored.isEnabledFor("com.whatsapp"));

		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		NLService listener = Robolectric.buildService(NLService.class).create().get();
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8"));
		listener.onNotificationPosted(MessagesScreens.notification("com.example.chat", 1, "Carl", "Lunch?"));
		MessagesScreens.settle(3);
		assertEquals(Arrays.asList("Carl | Lunch? | 1"), MessagesScreens.rows(lock, 5));
	}

	@Test
	public void theSwitchTurnsAllAppNotificationsOff() {
		MessagesScreens.defaultNotificationApps();
		NotificationSettingActivity settings = openSettings();
		CompoundButton notificationSwitch = settings.findViewById(R.id.switch_notification);
		assertTrue(notificationSwitch.isChecked());
		notificationSwitch.performClick();

		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		NLService listener = Robolectric.buildService(NLService.class).create().get();
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8"));
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList(), MessagesScreens.rows(lock, 5));
	}

	@Test
	public void withoutAccessTheSettingsLeadToTheSystemListenerSettingsWithAHint() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
		// As the main page's notification tip opens the settings while notifications are off.
		NotificationSettingActivity.start(app, true);
		Intent opened = shadowOf(app).getNextStartedActivity();
		NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, opened).setup().get();
		assertEquals(settings.getString(R.string.lbl_notification_access_off),
				MessagesScreens.text(settings.getWindow().getDecorView(), R.id.txt_notification_access));
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		ShadowLooper.idleMainLooper(NotificationDialogActivity.SHOW_DELAY, TimeUnit.MILLISECONDS);
		assertEquals(NotificationDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAccessTheLockScreenAsksForItAndHoldsMessagesUntilAnswered() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		View guide = lock.findViewById(R.id.btn_guide_ok);
		assertTrue(guide.isShown());
		MessagesScreens.unansweredCall("+15550123");
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList(), MessagesScreens.rows(lock, 1));

		guide.performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		MessagesScreens.settle(2);
		assertEquals(1, MessagesScreens.rows(lock, 1).size());
	}
}
