package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The initial-setup item of the settings home: its two steps and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeInitSettingTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void closePopups() {
		StandIn.closePopups();
	}

	private static int mark(View row) throws InterruptedException {
		// The locker check runs in the background; its result sets the mark.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ImageView icon = row.findViewById(R.id.img_right);
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachStepNotDoneLeadsToItsSettingsAndADoneStepIsChecked() throws Exception {
		HomeRemoveLockersTest.install("com.example.zenlocker", "Zen Locker");
		ActivityController<InitSettingActivity> controller = HomeTest.openFromHome(R.id.layoutSetting, InitSettingActivity.class).setup();
		InitSettingActivity setting = controller.get();
		View notification = setting.findViewById(R.id.layoutOpenNotification);
		View lockers = setting.findViewById(R.id.layoutCompatibility);
		assertEquals(setting.getString(R.string.lbl_open_notification), HomeTest.text(notification, R.id.txtItemTitle));
		assertEquals(setting.getString(R.string.lbl_open_notification_hint), HomeTest.text(notification, R.id.txtItemHint));
		assertEquals(setting.getString(R.string.lbl_remove_3rd_lockscreen), HomeTest.text(lockers, R.id.txtItemTitle));
		assertEquals(setting.getString(R.string.lbl_remove_3rd_lockscreen_hint), HomeTest.text(lockers, R.id.txtItemHint));
		assertEquals(R.drawable.right, mark(notification));
		assertEquals(R.drawable.right, mark(lockers));

		notification.performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				shadowOf(setting).getNextStartedActivity().getAction());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(NotificationDialogActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		lockers.performClick();
		assertEquals(Remove3rdLockerActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		// The user gave access and removed the other locker: both steps are checked and stay put.
		HomeTest.grantNotificationAccess();
		shadowOf(setting.getPackageManager()).deletePackage("com.example.zenlocker");
		controller.pause().stop().restart().start().resume();
		assertEquals(R.drawable.selected, mark(notification));
		assertEquals(R.drawable.selected, mark(lockers));
		assertFalse(notification.performClick());
		assertFalse(lockers.performClick());
		assertNull(shadowOf(setting).getNextStartedActivity());
	}
}
