package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.downloadmanager.DownloadService;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.util.ServerSetting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The update item of the settings home: the check against update.json, the dialog, the download. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
	private static final int DOWNLOAD_ID = 10010;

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

	/** Idles the main looper until the condition holds, at most 5 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static int updateRequests() throws Exception {
		int n = 0;
		for (StandInServer.Received r : StandIn.server().received()) {
			n += r.path.equals("/json/update.json") ? 1 : 0;
		}
		return n;
	}

	/** The start of DownloadService among the services started so far, or null. */
	private static Intent downloadStarted() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (DownloadService.class.getName().equals(started.getComponent().getClassName())) {
				return started;
			}
		}
		return null;
	}

	private static AppHomeActivity home() {
		return Robolectric.buildActivity(AppHomeActivity.class).setup().get();
	}

	private static AlertDialog checkForUpdateUntilDialog(AppHomeActivity home) throws InterruptedException {
		ShadowAlertDialog.reset();
		home.findViewById(R.id.layoutUpdate).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	private static String progressOf(Notification notification) {
		Context context = RuntimeEnvironment.getApplication();
		View shown = notification.contentView.apply(context, new FrameLayout(context));
		return ((TextView) shown.findViewById(R.id.txtProgress)).getText().toString();
	}

	@Test
	public void aNewerVersionIsOfferedAndItsDownloadShowsProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		AppHomeActivity home = home();
		View badge = home.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message);
		AlertDialog dialog = checkForUpdateUntilDialog(home);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(home.getString(R.string.lbl_update_msgbox_title), text(dialog, R.id.title));
		assertEquals(home.getString(R.string.lbl_update_msgbox_msg1), text(dialog, R.id.message));
		dialog.getWindow().findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(home.getString(R.string.lbl_downloading_new_version), ShadowToast.getTextOfLatestToast());

		Intent start = downloadStarted();
		assertNotNull(start);
		assertEquals("http://api.config-server.example/download/lockscreen-1.1.apk", start.getStringExtra("url"));
		File apk = new File(start.getStringExtra("path"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), ".fingerfeed/com.rendalia.lockscreen.apk"), apk);

		// Android runs the started service; its notification follows the download until it is done.
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		Notification notification = shadowOf(notifications).getNotification(DOWNLOAD_ID);
		assertNotNull(notification);
		assertEquals("com.rendalia.lockscreen.apk start to download.", notification.tickerText.toString());
		List<String> progress = new ArrayList<>();
		progress.add(progressOf(notification));
		for (int i = 0; i < 500 && shadowOf(notifications).getNotification(DOWNLOAD_ID) != null; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
				continue;
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
			Notification now = shadowOf(notifications).getNotification(DOWNLOAD_ID);
			if (now != null && !progress.get(progress.size() - 1).equals(progressOf(now))) {
				progress.add(progressOf(now));
			}
		}
		assertNull(shadowOf(notifications).getNotification(DOWNLOAD_ID));
		assertEquals("0%", progress.get(0));
		assertTrue(progress.toString(), progress.size() > 2);
		assertArrayEquals(Files.readAllBytes(StandIn.server().data("download/lockscreen-1.1.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		boolean success = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			success |= "ACTION_DOWNLOAD_SUCCESS".equals(sent.getAction());
		}
		assertTrue(success);
	}

	@Test
	public void theSameVersionIsUpToDateAndTheBadgeGoes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppHomeActivity home = home();
		View badge = home.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message);
		checkForUpdateUntilDialog(home).getWindow().findViewById(R.id.negativeButton).performClick();
		assertEquals(View.VISIBLE, badge.getVisibility());

		// The offered version got installed: the next check finds nothing newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		ShadowAlertDialog.reset();
		int before = updateRequests();
		home.findViewById(R.id.layoutUpdate).performClick();
		await(() -> home.getString(R.string.lbl_no_new_version).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, updateRequests());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, badge.getVisibility());
		assertNull(downloadStarted());
	}

	@Test
	public void aClosedHomeIsToldOfNoLaterUpdate() throws Exception {
		AppHomeActivity closed = Robolectric.buildActivity(AppHomeActivity.class).setup().destroy().get();
		// A mark that the app never sets: any later call into the closed home would replace it.
		closed.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message).setVisibility(View.INVISIBLE);
		checkForUpdateUntilDialog(home());
		assertEquals(View.INVISIBLE, closed.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message).getVisibility());
	}

	@Test
	public void whileTheOfferIsOpenNoSecondCheckIsSentAndLaterAllowsANewOne() throws Exception {
		AppHomeActivity home = home();
		int before = updateRequests();
		AlertDialog dialog = checkForUpdateUntilDialog(home);
		home.findViewById(R.id.layoutUpdate).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(before + 1, updateRequests());

		dialog.getWindow().findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertNull(downloadStarted());
		checkForUpdateUntilDialog(home);
		assertEquals(before + 2, updateRequests());
	}

	@Test
	public void withoutAStorageCardNothingIsDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AppHomeActivity home = home();
		AlertDialog dialog = checkForUpdateUntilDialog(home);
		dialog.getWindow().findViewById(R.id.positiveButton).performClick();
		assertEquals(home.getString(R.string.lbl_sd_card_not_availiable), ShadowToast.getTextOfLatestToast());
		assertNull(downloadStarted());
	}

	/**
	 * Runs the check against an update server of its own, whose update.json is the given one (none
	 * for null), as a run that replaces the seed data does.
	 */
	private static void withUpdateServer(String updateJson, ThrowingRunnable check) throws Exception {
		Path data = Files.createTempDirectory("update-server");
		if (updateJson != null) {
			Files.createDirectories(data.resolve("json"));
			Files.writeString(data.resolve("json/update.json"), updateJson);
		}
		StandInServer own = new StandInServer(0, data.toFile()).start();
		String setting = System.getProperty(ServerSetting.PROPERTY);
		System.setProperty(ServerSetting.PROPERTY, own.url());
		try {
			check.run();
		} finally {
			System.setProperty(ServerSetting.PROPERTY, setting);
			own.stop();
		}
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test
	public void aStoreReleaseThatMustBeTakenOpensTheStoreWithoutAsking() throws Exception {
		JsonObject release = JsonParser.parseString(StandIn.server().readData("json/update.json")).getAsJsonObject();
		release.addProperty("forceupdate", true);
		release.addProperty("from", true);
		AppHomeActivity home = home();
		ShadowAlertDialog.reset();
		withUpdateServer(release.toString(), () -> {
			home.findViewById(R.id.layoutUpdate).performClick();
			await(() -> shadowOf(home).peekNextStartedActivity() != null);
		});
		assertEquals("https://play.google.com/store/apps/details?id=com.rendalia.lockscreen",
				shadowOf(home).getNextStartedActivity().getDataString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(downloadStarted());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layoutUpdate).findViewById(R.id.img_new_message).getVisibility());
	}

	/** Checks against an update server answering updateJson (none for null): there is no new version. */
	private static void checkFindsNoNewVersion(String updateJson) throws Exception {
		AppHomeActivity home = home();
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		withUpdateServer(updateJson, () -> {
			home.findViewById(R.id.layoutUpdate).performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
		});
		assertEquals(home.getString(R.string.lbl_no_new_version), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The check is over: the item can be used again.
		checkForUpdateUntilDialog(home);
	}

	@Test
	public void whenTheUpdateServerHasNoAnswerThereIsNoNewVersion() throws Exception {
		checkFindsNoNewVersion(null);
	}

	@Test
	public void anAnswerWithoutAVersionIsNoNewVersion() throws Exception {
		checkFindsNoNewVersion("{\"verdesc\": \"1.1\"}");
	}
}
