package com.rendalia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockscreen.receiver.SmsCallReceiver;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.GuideActivity;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.rendalia.lockscreen.ui.view.GuideViewPager;
import unnamed.MessageManager;

/** The start, the lock and the unlock, as Android starts and delivers them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Test
	public void startRegistersEverythingAndShowsTheGuide() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		MessageManager messages = MainApplication.getMessageManager(app);
		for (int type = 0; type <= 7; type++) {
			assertNotNull("handler " + type, messages.getHandler(type));
		}
		boolean phoneReceiver = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			phoneReceiver |= wrapper.broadcastReceiver instanceof SmsCallReceiver
					&& wrapper.intentFilter.hasAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		}
		assertTrue(phoneReceiver);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DaemonService.class.getName(), service.getComponent().getClassName());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
		GuideViewPager pager = (GuideViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(pager.getAdapter().getCount() > 1);
	}

	@Test
	public void screenOffBringsUpTheLockScreenWithTimeAndDate() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenOneViewActivity.class.getName(), started.getComponent().getClassName());

		StandIn.bindServices();
		LockScreenOneViewActivity lock = Robolectric.buildActivity(LockScreenOneViewActivity.class, started).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Calendar now = Calendar.getInstance();
		String hhmm = new SimpleDateFormat("HHmm", Locale.US).format(now.getTime());
		String hhmm12 = new SimpleDateFormat("hhmm", Locale.US).format(now.getTime());
		String shown = text(lock, R.id.txt_time_hour0) + text(lock, R.id.txt_time_hour1)
				+ text(lock, R.id.txt_time_minute0) + text(lock, R.id.txt_time_minute1);
		assertTrue(shown, shown.equals(hhmm) || shown.equals(hhmm12));
		String date = text(lock, R.id.txt_date);
		String weekDay = new SimpleDateFormat("EEEE", Locale.US).format(now.getTime());
		assertTrue(date, date.startsWith(weekDay + ", "));
		assertTrue(date, date.contains(String.valueOf(now.get(Calendar.DAY_OF_MONTH))));
	}

	@Test
	public void aLongSlideUnlocksAndAShortOneSnapsBack() {
		StandIn.bindServices();
		ActivityController<LockScreenOneViewActivity> controller = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		LockScreenOneViewActivity lock = controller.get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		View root = lock.getWindow().getDecorView();
		int width = root.getWidth();
		int y = root.getHeight() / 2;

		StandIn.swipe(lock, 20, y, width / 4, y);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(lock.isFinishing());

		StandIn.swipe(lock, 20, y, width - 20, y);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
	}

	private static String text(LockScreenOneViewActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
