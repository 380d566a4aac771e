package com.rendalia.lockscreen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.LockerServiceConnection;

/** The status bar overlay (ServiceFloating) that the lock screen holds while it is locked. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundFloatingTest {
	@BeforeClass
	public static void standIn() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void theLockedScreenHoldsTheStatusBarOverlayAndTheUnlockReleasesIt() {
		Application app = RuntimeEnvironment.getApplication();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		List<View> windowsBefore = new ArrayList<>(windows(wm));
		// Android's part: the service that a bind creates, and the binder it hands the client.
		ServiceController<ServiceFloating> floating = Robolectric.buildService(ServiceFloating.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceFloating.class),
				floating.create().get().onBind(new Intent(app, ServiceFloating.class)));

		ActivityController<LockScreenOneViewActivity> lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		ShadowLooper.idleMainLooper();
		ServiceConnection connection = null;
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
			if (c instanceof LockerServiceConnection) {
				connection = c;
			}
		}
		assertNotNull("the lock screen did not bind the overlay", connection);

		// The overlay: a full-width strip over the status bar that takes every touch.
		List<View> added = new ArrayList<>(windows(wm));
		added.removeAll(windowsBefore);
		View overlay = null;
		for (View v : added) {
			if (v.getLayoutParams() instanceof WindowManager.LayoutParams
					&& ((WindowManager.LayoutParams) v.getLayoutParams()).gravity == Gravity.TOP) {
				overlay = v;
			}
		}
		assertNotNull("no overlay among " + added, overlay);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
		int statusBar = app.getResources().getDimensionPixelSize(
				app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
		assertEquals(statusBar, params.height);
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
		long now = SystemClock.uptimeMillis();
		assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 10, 0)));
		assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 40, 300, 0)));

		// The unlock (the lock screen leaves the front) lets go of it; Android ends the unbound service.
		lock.pause();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
		floating.destroy();
		assertFalse(windows(wm).contains(overlay));
	}

	/** The windows the window manager shows. */
	private static List<View> windows(WindowManager wm) {
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}
}
