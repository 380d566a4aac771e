package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.view.BatteryView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.LockerState;

/** The lock screen's tools panel and status bar, used as a user uses them. */
@RunWith(RobolectricTestRunner.class)
public class LockToolsTest {
	private ActivityController<LockScreenOneViewActivity> controller;
	private LockScreenOneViewActivity lock;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void showLockScreen() throws Exception {
		StandIn.newProcess();
		// The phone has an accelerometer, which moves the wallpaper while the screen ticks.
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		StandIn.bindServices();
		controller = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		lock = controller.get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	@Test
	public void theHandleOpensTheToolsPanelAndTheMaskClosesIt() {
		View mask = lock.findViewById(R.id.img_tool_mask);
		assertEquals(View.GONE, mask.getVisibility());
		assertFalse(sensors().getListeners().isEmpty());

		View handle = lock.findViewById(R.id.btn_tool_handle);
		int[] at = centre(handle);
		drag(at[0], at[1], at[1] - lock.getWindow().getDecorView().getHeight() / 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertTrue(LockScreenOneViewActivity.getSlidingPanel(lock).c());
		assertEquals(View.VISIBLE, mask.getVisibility());
		assertTrue(sensors().getListeners().isEmpty());

		tap(mask.getWidth() / 2, 40);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertFalse(LockScreenOneViewActivity.getSlidingPanel(lock).c());
		assertEquals(View.GONE, mask.getVisibility());
		assertFalse(sensors().getListeners().isEmpty());
	}

	@Test
	public void theTorchButtonLightsTheFlashAndPutsItOut() throws Exception {
		ImageButton torch = (ImageButton) lock.findViewById(R.id.btn_torch);
		openTools();
		tap(torch);
		surfaceCreated();
		StandIn.waitUntil("the torch", () -> Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode()));
		assertTrue(torch.isSelected());
		assertEquals(R.drawable.btn_tool_on, shadowOf(torch.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_tool_torch_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
		// The code lights the flash steadily: no blinking follows.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

		tap(torch);
		assertFalse(torch.isSelected());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertEquals(R.drawable.btn_tool_off, shadowOf(torch.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_tool_torch_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
		assertEquals(0, ((ViewGroup) lock.findViewById(R.id.contain_camerapreview)).getChildCount());
	}

	@Test
	public void theCameraButtonOpensTheCameraOverTheLockScreen() {
		// A click (from accessibility or a key) on the camera button; a touch is its slide.
		lock.findViewById(R.id.btn_camera_bottom).performClick();
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.media.action.STILL_IMAGE_CAMERA_SECURE", camera.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, camera.getFlags());
		assertFalse(lock.isFinishing());
		// The camera comes in front: the lock screen pauses and lets the phone go.
		controller.pause();
		assertFalse(LockerState.getInstance(lock).isLocked());
	}

	@Test
	public void slidingTheCameraButtonUpOpensTheCamera() {
		View root = LockScreenOneViewActivity.getRootView(lock);
		int[] at = centre(lock.findViewById(R.id.btn_camera_bottom));
		drag(at[0], at[1], at[1] - root.getHeight() / 2);
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.media.action.STILL_IMAGE_CAMERA_SECURE", camera.getAction());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0f, root.getTranslationY(), 0f);
		assertFalse(lock.isFinishing());
	}

	@Test
	public void aShortSlideOnTheCameraButtonSnapsBack() {
		View root = LockScreenOneViewActivity.getRootView(lock);
		int[] at = centre(lock.findViewById(R.id.btn_camera_bottom));
		tap(at[0], at[1]);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0f, root.getTranslationY(), 0f);
	}

	@Test
	public void theWifiButtonTogglesWifiAndTheStatusBarFollows() throws Exception {
		WifiManager wifi = (WifiManager) lock.getSystemService(Context.WIFI_SERVICE);
		ImageButton button = (ImageButton) lock.findViewById(R.id.btn_wifi);
		ImageView icon = (ImageView) lock.findViewById(R.id.img_wifi);
		assertTrue(wifi.isWifiEnabled());
		openTools();

		tap(button);
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.btn_tool_wifi_off, shadowOf(button.getDrawable()).getCreatedFromResId());
		wifiStateChanged(WifiManager.WIFI_STATE_DISABLED);
		assertEquals(View.GONE, icon.getVisibility());

		tap(button);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.btn_tool_wifi_on, shadowOf(button.getDrawable()).getCreatedFromResId());
		wifiStateChanged(WifiManager.WIFI_STATE_ENABLED);
		assertEquals(View.GONE, icon.getVisibility());
		// Within two seconds the phone joins a network at -70 dBm; the status bar looks again.
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf(joined).setRssi(-70);
		shadowOf(wifi).setConnectionInfo(joined);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.level_wifi, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(66, icon.getDrawable().getLevel());
	}

	@Test
	public void theFlightButtonOpensTheWirelessSettingsAndShowsAirplaneMode() {
		ImageButton button = (ImageButton) lock.findViewById(R.id.btn_flight);
		openTools();
		tap(button);
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(LockScreenOneViewActivity.getSlidingPanel(lock).c());
		assertEquals(R.drawable.btn_tool_flight_off, shadowOf(button.getDrawable()).getCreatedFromResId());

		// The user turns airplane mode on there; the radio goes off and the signal changes.
		airplaneMode(true);
		signalChanged(-73);
		assertEquals(R.drawable.btn_tool_flight_on, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_tool_on_stateless, shadowOf(button.getBackground()).getCreatedFromResId());
		ImageView signal = (ImageView) lock.findViewById(R.id.img_signal);
		assertEquals(R.drawable.stat_sys_signal_0, shadowOf(signal.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theCalculatorButtonStartsTheInstalledCalculator() {
		ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(calculator);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(calculator, launcher);

		openTools();
		tap(lock.findViewById(R.id.btn_calc));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(calculator, started.getComponent());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(LockScreenOneViewActivity.getSlidingPanel(lock).c());
	}

	@Test
	public void withoutACalculatorTheButtonStartsNothingAndThePanelStaysOpen() {
		openTools();
		tap(lock.findViewById(R.id.btn_calc));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(LockScreenOneViewActivity.getSlidingPanel(lock).c());
	}

	@Test
	public void theSettingsButtonOpensTheAppHomeAndLeavesTheLockScreen() {
		openTools();
		tap(lock.findViewById(R.id.btn_setting));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppHomeActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void slidingTheSettingsCornerUpOpensTheAppHome() {
		int[] at = centre(lock.findViewById(R.id.btn_apphome_bottom));
		drag(at[0], at[1], at[1] - LockScreenOneViewActivity.getRootView(lock).getHeight() / 2);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppHomeActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theStatusBarShowsTheSignalAndTheBatteryCharging() {
		signalChanged(-73);
		ImageView signal = (ImageView) lock.findViewById(R.id.img_signal);
		assertEquals(R.drawable.level_signal, shadowOf(signal.getDrawable()).getCreatedFromResId());
		assertEquals(64, signal.getDrawable().getLevel());

		ImageView battery = (ImageView) lock.findViewById(R.id.img_battery);
		BatteryView charging = (BatteryView) lock.findViewById(R.id.img_battery_charging);
		battery(BatteryManager.BATTERY_STATUS_CHARGING, 60);
		assertEquals(View.GONE, battery.getVisibility());
		assertEquals(View.VISIBLE, charging.getVisibility());
		// 60 % is the third of five frames: the view sweeps from there up to full, and again.
		List<Integer> frames = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			frames.add(drawnFrame(charging));
			ShadowLooper.idleMainLooper(BatteryView.CHARGE_INTERVAL, TimeUnit.MILLISECONDS);
		}
		assertEquals(Arrays.asList(3, 4, 2, 3), frames);

		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 58);
		assertEquals(View.VISIBLE, battery.getVisibility());
		assertEquals(View.GONE, charging.getVisibility());
		assertEquals(R.drawable.level_battery, shadowOf(battery.getDrawable()).getCreatedFromResId());
		assertEquals(58, battery.getDrawable().getLevel());
	}

	@Test
	public void whileChargingTheLevelIsTakenOnlyWhenItCrossesAQuarter() {
		battery(BatteryManager.BATTERY_STATUS_CHARGING, 60);
		assertEquals(60, lock.batteryLevel);
		battery(BatteryManager.BATTERY_STATUS_CHARGING, 70);
		assertEquals(60, lock.batteryLevel);
		battery(BatteryManager.BATTERY_STATUS_CHARGING, 76);
		assertEquals(76, lock.batteryLevel);

		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 75);
		ImageView battery = (ImageView) lock.findViewById(R.id.img_battery);
		assertEquals(75, battery.getDrawable().getLevel());
		// A plug-in notice that carries no level is not taken for charging.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, battery.getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.img_battery_charging).getVisibility());
	}

	@Test
	public void theClockFlipsToTheNewMinuteOnTheMinuteTick() {
		TextView minuteOnes = (TextView) lock.findViewById(R.id.txt_time_minute1);
		// The screen still shows the minute before.
		String before = minuteNow();
		minuteOnes.setText(String.valueOf((Integer.parseInt(before) + 9) % 10));

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(minuteOnes.getRotationX() > 0f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String shown = minuteOnes.getText().toString();
		assertTrue(shown, shown.equals(before) || shown.equals(minuteNow()));
		assertEquals(1f, minuteOnes.getAlpha(), 0.01f);
	}

	private static String minuteNow() {
		return String.valueOf(Calendar.getInstance().get(Calendar.MINUTE) % 10);
	}

	@Test
	public void aRingingCallSendsTheLockScreenBehindTheCallScreen() {
		TelephonyManager phone = (TelephonyManager) lock.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550123");
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(lock).isTaskMovedToBack());

		// The call screen covers it; the phone stays locked while the call rings.
		controller.pause().stop();
		assertTrue(LockerState.getInstance(lock).isLocked());
		// Coming back during the call, the lock screen closes so that it never covers the call.
		controller.restart();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theHomeKeyLeavesTheLockScreen() {
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
		RuntimeEnvironment.getApplication().sendBroadcast(home);
		ShadowLooper.idleMainLooper();
		assertTrue(lock.isFinishing());
	}

	/** Which of the charging frames the view shows when the screen draws it next. */
	private static int drawnFrame(View view) {
		List<Bitmap> drawn = new ArrayList<>();
		Canvas screen = new Canvas(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn.add(bitmap);
			}
		};
		view.draw(screen);
		assertEquals(1, drawn.size());
		int[] frames = {R.drawable.stat_sys_battery_charging_0, R.drawable.stat_sys_battery_charging_1,
				R.drawable.stat_sys_battery_charging_2, R.drawable.stat_sys_battery_charging_3,
				R.drawable.stat_sys_battery_charging_4};
		for (int i = 0; i < frames.length; i++) {
			if (((BitmapDrawable) view.getResources().getDrawable(frames[i])).getBitmap() == drawn.get(0)) {
				return i;
			}
		}
		return -1;
	}

	private void battery(int status, int level) {
		Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
		changed.putExtra(BatteryManager.EXTRA_STATUS, status);
		changed.putExtra(BatteryManager.EXTRA_LEVEL, level);
		changed.putExtra(BatteryManager.EXTRA_SCALE, 100);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(changed);
		ShadowLooper.idleMainLooper();
	}

	/** The phone's radio reports a GSM signal of the given strength. */
	private void signalChanged(int dbm) {
		TelephonyManager phone = (TelephonyManager) lock.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		CellSignalStrengthGsm gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build();
		shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.singletonList(gsm)).build());
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Airplane mode lives in Settings.Global; on the phone Settings.System reads it from there,
	 * which Robolectric's separate tables do not, so both are set.
	 */
	private void airplaneMode(boolean on) {
		Settings.Global.putInt(lock.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
		Settings.System.putInt(lock.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
	}

	/** Android announces the new Wi-Fi state. */
	private void wifiStateChanged(int state) {
		Intent changed = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
		changed.putExtra(WifiManager.EXTRA_WIFI_STATE, state);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		ShadowLooper.idleMainLooper();
	}

	/** The user drags the handle up to open the tools panel. */
	private void openTools() {
		int[] at = centre(lock.findViewById(R.id.btn_tool_handle));
		drag(at[0], at[1], at[1] - lock.getWindow().getDecorView().getHeight() / 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(LockScreenOneViewActivity.getSlidingPanel(lock).c());
	}

	private void tap(View view) {
		int[] at = centre(view);
		tap(at[0], at[1]);
		ShadowLooper.idleMainLooper();
	}

	/** Android creates the surface of the torch's camera view once the view is on the screen. */
	private void surfaceCreated() {
		ViewGroup container = (ViewGroup) lock.findViewById(R.id.contain_camerapreview);
		assertEquals(1, container.getChildCount());
		SurfaceView surface = (SurfaceView) container.getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/** The flash mode the camera hardware was last set to. */
	private static String flashMode() {
		Map<Integer, Camera.Parameters> parameters = ReflectionHelpers.getStaticField(ShadowCamera.class, "cameraParameters");
		return parameters.get(0).getFlashMode();
	}

	private static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	private static int[] centre(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
	}

	private void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	private void drag(int x, int fromY, int toY) {
		long down = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x, fromY + (toY - fromY) * i / steps, 0));
		}
		lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
	}
}
