package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.report.ConfigMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The remove-other-lockers item of the settings home: the installed lockers and their uninstall. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemoveLockersTest {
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

	/** Plays an installed app with its label. */
	static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Waits for the list's load (product.json from the server, the installed packages) to show. */
	private static List<String> rows(Remove3rdLockerActivity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.lstContent);
		for (int i = 0; i < 250 && (list.getAdapter() == null || screen.progressDialog != null && screen.progressDialog.isShowing()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_item)).getText().toString());
		}
		return rows;
	}

	private static void tap(Remove3rdLockerActivity screen, int position) {
		ListView list = screen.findViewById(R.id.lstContent);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void listsTheInstalledLockersAndAsksToUninstallOne() throws Exception {
		install("com.example.slidelocker", "Slide Locker");
		// Only in the server's product.json, not in the one the app ships.
		install("com.example.newslocker", "News Locker");
		install("com.example.notes", "Notes");
		ActivityController<Remove3rdLockerActivity> controller = HomeTest.openFromHome(R.id.layoutRemove3rdLocker, Remove3rdLockerActivity.class).setup();
		Remove3rdLockerActivity screen = controller.get();
		assertEquals(List.of("Slide Locker", "News Locker"), rows(screen));
		assertEquals(screen.getString(R.string.lbl_remove3rd_hint), HomeTest.text(screen.getWindow().getDecorView(), R.id.txtTips));

		tap(screen, 1);
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.newslocker", uninstall.getDataString());

		// The user uninstalled it; back on the screen it is gone from the list.
		shadowOf(screen.getPackageManager()).deletePackage("com.example.newslocker");
		controller.pause().stop().restart().start().resume();
		assertEquals(List.of("Slide Locker"), rows(screen));
		assertEquals(List.of("com.example.slidelocker"), ConfigMgr.getInstance().getInstalledProductNames());
	}

	@Test
	public void aSecureSystemLockComesFirstAndOpensTheLockSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
		install("com.example.patternlock", "Pattern Lock");
		Remove3rdLockerActivity screen = HomeTest.openFromHome(R.id.layoutRemove3rdLocker, Remove3rdLockerActivity.class).setup().get();
		assertEquals(List.of(screen.getString(R.string.lbl_close_system_lockscreen), "Pattern Lock"), rows(screen));

		tap(screen, 0);
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.settings.ChooseLockGeneric", settings.getComponent().getClassName());
		// Over the system's screen, the hint tells what to choose there.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent hint = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationDialogActivity.class.getName(), hint.getComponent().getClassName());
	}

	@Test
	public void withNothingToRemoveItSaysSoAndCloses() throws Exception {
		Remove3rdLockerActivity screen = HomeTest.openFromHome(R.id.layoutRemove3rdLocker, Remove3rdLockerActivity.class).setup().get();
		assertEquals(List.of(), rows(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.lbl_remove3rd_none), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}
}
