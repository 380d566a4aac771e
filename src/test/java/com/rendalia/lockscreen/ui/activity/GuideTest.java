package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreenlib.notice.NLService;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.view.GuideViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The first-run guide, started from the launcher as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	private static ActivityController<GuideActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(GuideActivity.class, intent).setup();
	}

	private static void grantNotificationAccess() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, NLService.class).flattenToString());
	}

	@Test
	public void aSwipeMovesToTheNextPage() {
		GuideActivity guide = launch().get();
		GuideViewPager pager = (GuideViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		int width = pager.getWidth();
		int y = pager.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					width - 10 - (width - 20) * i / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		// The swipe demonstration of the second page runs while it is shown.
		assertTrue(guide.getPageAnimator().isShown());
	}

	@Test
	public void theNotificationStepOpensAccessSettingsAndShowsItsStateOnReturn() {
		ActivityController<GuideActivity> controller = launch();
		GuideViewPager pager = (GuideViewPager) controller.get().findViewById(R.id.viewPager);
		pager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		View step = controller.get().findViewById(R.id.layoutOpenNotification);
		assertEquals(View.VISIBLE, step.getVisibility());
		step.performClick();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());

		grantNotificationAccess();
		controller.pause().resume();
		ImageView mark = (ImageView) step.findViewById(R.id.img_right);
		assertEquals(R.drawable.selected, shadowOf(mark.getBackground()).getCreatedFromResId());
	}

	@Test
	public void getStartedShowsTheLockScreenAndLaterStartsSkipTheGuide() {
		grantNotificationAccess();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<GuideActivity> controller = launch();
		GuideViewPager pager = (GuideViewPager) controller.get().findViewById(R.id.viewPager);
		pager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		while (shadowOf(app).getNextStartedService() != null) {
			// drops the services MainApplication started
		}
		controller.get().findViewById(R.id.btn_get_start).performClick();
		assertTrue(controller.get().isFinishing());
		assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenOneViewActivity.class.getName(), lock.getComponent().getClassName());

		// The lock screen disables the launcher component once it runs.
		StandIn.bindServices();
		Robolectric.buildActivity(LockScreenOneViewActivity.class, lock).setup();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, GuideActivity.class)));

		// A later start of the guide goes straight on to the lock screen.
		GuideActivity again = Robolectric.buildActivity(GuideActivity.class).create().get();
		assertTrue(again.isFinishing());
		assertEquals(LockScreenOneViewActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
