package com.rendalia.lockscreenlib.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import unnamed.NotificationCache;

/** App notifications reach the lock screen's list through the notification listener. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNotificationTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
		MessagesScreens.installApp("com.whatsapp", "WhatsApp");
		MessagesScreens.installApp("com.facebook.orca", "Messenger");
		MessagesScreens.installApp("com.example.game", "Game");
		// The received notifications are kept in a static map, which outlives Robolectric's
		// application of the test before.
		NotificationCache.clear();
	}

	@Test
	public void aNotificationOfADefaultAppAppearsOnTheListAndOthersDoNot() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		assertTrue(MessagesScreens.defaultNotificationApps().contains("com.whatsapp"));
		NLService listener = Robolectric.buildService(NLService.class).create().get();

		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8"));
		listener.onNotificationPosted(MessagesScreens.notification("com.example.game", 1, "Energy full", "Play now"));
		MessagesScreens.settle(3);
		assertEquals(Arrays.asList("Anna | See you at 8 | 1"), MessagesScreens.rows(lock, 5));
	}

	@Test
	public void notificationsOfOneAppShareARowThatCountsEachNotificationOnce() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		MessagesScreens.defaultNotificationApps();
		NLService listener = Robolectric.buildService(NLService.class).create().get();

		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8"));
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 2, "Ben", "Running late"));
		// The app updates its first notification under the same id.
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 9"));
		MessagesScreens.settle(4);
		assertEquals(Arrays.asList("Anna | See you at 9 | 2"), MessagesScreens.rows(lock, 5));
	}

	@Test
	public void withoutAccessOrTextNothingShowsAndWithoutTitleTheAppNameShows() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		MessagesScreens.defaultNotificationApps();
		NLService listener = Robolectric.buildService(NLService.class).create().get();

		// The user took the notification access back in the system settings.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "");
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8"));
		MessagesScreens.settle(2);
		assertEquals(Collections.emptyList(), MessagesScreens.rows(lock, 5));

		MessagesScreens.grantNotificationAccess();
		listener.onNotificationPosted(MessagesScreens.notification("com.whatsapp", 2, null, null));
		listener.onNotificationPosted(MessagesScreens.notification("com.facebook.orca", 1, null, "New message"));
		MessagesScreens.settle(3);
		assertEquals(Arrays.asList("Messenger | New message | 1"), MessagesScreens.rows(lock, 5));
	}

	@Test
	public void aRemovedNotificationLowersItsAppsCountAndTheLastOneTakesTheRowAway() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		MessagesScreens.defaultNotificationApps();
		NLService listener = Robolectric.buildService(NLService.class).create().get();
		StatusBarNotification anna = MessagesScreens.notification("com.whatsapp", 1, "Anna", "See you at 8");
		StatusBarNotification ben = MessagesScreens.notification("com.whatsapp", 2, "Ben", "Running late");
		listener.onNotificationPosted(anna);
		listener.onNotificationPosted(ben);
		MessagesScreens.settle(3);

		listener.onNotificationRemoved(ben);
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("Anna | See you at 8 | 1"), MessagesScreens.rows(lock, 5));

		listener.onNotificationRemoved(anna);
		MessagesScreens.settle(2);
		assertEquals(Collections.emptyList(), MessagesScreens.rows(lock, 5));
	}
}
