package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.MessagesSmsProvider;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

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

/** The lock screen's message panel, its notification-access guide and the date panel. */
@RunWith(RobolectricTestRunner.class)
public class LockToolsPanelsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void theMessagePanelHidesWhenTheListIsClearedAndShowsWithTheNextMessage() {
		MessagesSmsProvider.install();
		MessagesScreens.grantNotificationAccess();
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		MessagesSmsProvider.receive("+15550201", "lunch?", System.currentTimeMillis());
		MessagesScreens.settle(2);
		View clear = lock.findViewById(R.id.btn_message_clear);
		View confirm = lock.findViewById(R.id.btn_message_clear_confirm);
		assertPanelShown(lock, true);

		tap(lock, clear);
		MessagesScreens.settle(1);
		assertEquals(0f, confirm.getTranslationX(), 0f);
		tap(lock, confirm);
		MessagesScreens.settle(3);
		assertEquals(0, LockScreenOneViewActivity.getMessageAdapter(lock).getCount());
		assertPanelShown(lock, false);

		MessagesSmsProvider.receive("+15550202", "call me", System.currentTimeMillis());
		MessagesScreens.settle(2);
		assertEquals(1, LockScreenOneViewActivity.getMessageAdapter(lock).getCount());
		assertPanelShown(lock, true);
	}

	@Test
	public void theNotificationGuideShowsOnceAndItsCancelClosesIt() {
		ActivityController<LockScreenOneViewActivity> first = lockScreen();
		LockScreenOneViewActivity lock = first.get();
		View guide = lock.findViewById(R.id.panel_guide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// The messages wait behind the guide until it is answered.
		assertTrue(LockScreenOneViewActivity.getMessageManager(lock).isPaused());

		tap(lock, lock.findViewById(R.id.btn_guide_cancel));
		assertEquals(View.GONE, guide.getVisibility());
		assertFalse(LockScreenOneViewActivity.getMessageManager(lock).isPaused());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		first.pause().stop().destroy();

		LockScreenOneViewActivity next = lockScreen().get();
		assertEquals(View.GONE, next.findViewById(R.id.panel_guide).getVisibility());
	}

	@Test
	public void theNotificationGuidesOkOpensTheNotificationAccessSettings() {
		LockScreenOneViewActivity lock = lockScreen().get();
		tap(lock, lock.findViewById(R.id.btn_guide_ok));
		assertEquals(View.GONE, lock.findViewById(R.id.panel_guide).getVisibility());
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
	}

	@Test
	public void aTapOnTheDateSlidesTheForecastAway() {
		MessagesScreens.grantNotificationAccess();
		LockScreenOneViewActivity lock = lockScreen().get();
		View forecast = lock.findViewById(R.id.weather_one);
		tap(lock, lock.findViewById(R.id.panel_weather_click));
		MessagesScreens.settle(1);
		assertEquals(View.VISIBLE, forecast.getVisibility());

		tap(lock, lock.findViewById(R.id.txt_date));
		assertEquals(View.GONE, forecast.getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.temperature_weather).getVisibility());
		// The time and date slide back in over the place the forecast leaves.
		Animation slide = lock.findViewById(R.id.panel_time).getAnimation();
		assertTrue(slide instanceof TranslateAnimation);
		assertEquals(500, slide.getStartOffset());
	}

	private static ActivityController<LockScreenOneViewActivity> lockScreen() {
		StandIn.bindServices();
		ActivityController<LockScreenOneViewActivity> controller = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		MessagesScreens.settle(3);
		return controller;
	}

	/** Shown: the clear button and the darkened, blurred wallpaper; hidden: neither. */
	private static void assertPanelShown(LockScreenOneViewActivity lock, boolean shown) {
		assertEquals(shown ? View.VISIBLE : View.GONE, lock.findViewById(R.id.btn_message_clear).getVisibility());
		assertEquals(shown ? 1f : 0f, lock.findViewById(R.id.img_bk_mask).getAlpha(), 0.01f);
		assertEquals(shown ? 1f : 0f, lock.findViewById(R.id.img_bk_blur).getAlpha(), 0.01f);
	}

	private static void tap(LockScreenOneViewActivity lock, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int x = at[0] + view.getWidth() / 2;
		int y = at[1] + view.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}
}
