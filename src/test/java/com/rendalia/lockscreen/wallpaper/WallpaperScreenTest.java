package com.rendalia.lockscreen.wallpaper;

import static com.rendalia.lockscreen.StandIn.waitUntil;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.at;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.drag;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.fromHome;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.labels;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.list;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.near;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.open;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.photo;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.rows;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.shown;
import static com.rendalia.lockscreen.wallpaper.WallpaperScreens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.stub.WallpaperRoutes;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.rendalia.lockscreen.ui.view.MoveableImageView;
import com.rendalia.lockscreen.util.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.WallPaperUtils;
import unnamed.WallpaperCache;

/** The wallpaper screen, opened from the home's wallpaper item, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {
	static final String LIST_URL = "http://api.lockscreen.example/json/wallpaper_2.json";

	private static StandInServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void closePopups() {
		StandIn.closePopups();
	}

	@After
	public void serverUp() {
		WallpaperRoutes.of(server).unavailable(false);
	}

	private static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	/** A list as an earlier visit received it: the default paper and 101 only. */
	private static String olderList() {
		return "{\"version\":1,\"papers\":["
				+ "{\"originalurl\":\"" + server.url() + "/wallpaper/preview/1001.jpg\",\"thumburl\":\"" + server.url()
				+ "/wallpaper/1001.jpg\",\"is_default\":true},"
				+ "{\"originalurl\":\"" + server.url() + "/wallpaper/preview/101.jpg\",\"thumburl\":\"" + server.url()
				+ "/wallpaper/101.jpg\",\"is_default\":false}]}";
	}

	private static Bitmap bitmapOf(Drawable drawable) {
		if (drawable instanceof TransitionDrawable) {
			drawable = ((TransitionDrawable) drawable).getDrawable(1);
		}
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	private static Bitmap served(String path) {
		return BitmapFactory.decodeFile(server.data(path).getPath());
	}

	private static int requests(String path) {
		int n = 0;
		for (StandInServer.Received r : server.received()) {
			n += r.path.equals(path) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theListShowsTheCachedListAtOnceThenTheServersWithItsThumbnails() throws Exception {
		app().localCache.put(ServerSetting.resolve(LIST_URL), olderList());
		int fetched = requests("/wallpaper/preview/103.jpg");
		ActivityController<WallPaperConfigActivity> controller = fromHome().create();
		ListView list = list(controller.get());
		// Before the server answers, the cached list is shown; the default paper is the built-in tile.
		assertEquals("[My wallpapers] add [Recommended] default,101", labels(list.getAdapter()));

		controller.start().postCreate(null).resume().visible();
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));
		assertEquals("[My wallpapers] add [Recommended] default*,101v,102v 103v,104v", rows(list));
		// Each thumbnail is the server's preview, fetched through the image cache.
		WallPaperView tile = tile(list, "103");
		waitUntil("the thumbnail of 103", () -> bitmapOf(tile.wallPaperImage.getDrawable()) != null);
		assertTrue(near(at(served("wallpaper/preview/103.jpg"), .5f, .5f), at(bitmapOf(tile.wallPaperImage.getDrawable()), .5f, .5f), 12));
		assertEquals(fetched + 1, requests("/wallpaper/preview/103.jpg"));
		// The answer is kept for the next visit, and the thumbnails come from the image cache then.
		assertTrue(app().localCache.get(ServerSetting.resolve(LIST_URL)).contains("/wallpaper/104.jpg"));
		controller.pause().stop().destroy();
		ListView again = list(open());
		WallPaperView shownAgain = tile(again, "103");
		waitUntil("the thumbnail of 103 again", () -> bitmapOf(shownAgain.wallPaperImage.getDrawable()) != null);
		assertEquals(fetched + 1, requests("/wallpaper/preview/103.jpg"));
	}

	@Test
	public void tappingAnOnlineWallpaperDownloadsItAndMakesItTheLockScreensWallpaper() throws Exception {
		int reports = WallpaperRoutes.of(server).reports().size();
		WallPaperConfigActivity screen = open();
		ListView list = list(screen);
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));

		WallPaperView tile = tile(list, "102");
		tile.wallPaperImage.performClick();
		assertTrue("progress shown", shown(tile, R.id.pb));
		File file = new File(WallPaperUtils.getImagePath(screen, server.url() + "/wallpaper/102.jpg"));
		waitUntil("the selection", () -> file.getPath().equals(WallPaperUtils.getSelectedPath(screen)));
		assertEquals("[My wallpapers] add [Recommended] default,101v,102* 103v,104v", rows(list));
		assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(server.data("wallpaper/102.jpg").toPath()),
				java.nio.file.Files.readAllBytes(file.toPath())));
		waitUntil("the reports", () -> WallpaperRoutes.of(server).reports().size() >= reports + 2);
		assertEquals("[102:select, 102:success]",
				WallpaperRoutes.of(server).reports().subList(reports, reports + 2).toString());

		// The lock screen shows it, and its blurred copy behind the panels.
		StandIn.bindServices();
		LockScreenOneViewActivity lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup().get();
		Bitmap picture = served("wallpaper/102.jpg");
		Bitmap wallpaper = bitmapOf(((MoveableImageView) lock.findViewById(R.id.img_bk)).getDrawable());
		Bitmap blurred = bitmapOf(((MoveableImageView) lock.findViewById(R.id.img_bk_blur)).getDrawable());
		assertTrue(near(at(picture, .5f, .5f), at(wallpaper, .5f, .5f), 12));
		assertTrue(near(at(picture, .1f, .1f), at(wallpaper, .1f, .1f), 12));
		assertEquals(wallpaper.getWidth() / 4, blurred.getWidth());
		assertTrue(near(at(wallpaper, .5f, .5f), at(blurred, .5f, .5f), 12));
		// The next start of the app loads it again from the choice it kept.
		WallpaperCache.getInstance().loadWallpaperResource(R.drawable.lock);
		WallpaperCache.getInstance().refreshWallpaper();
		assertTrue(near(at(picture, .1f, .1f), at(WallpaperCache.getInstance().getWallpaperDrawable().getBitmap(), .1f, .1f), 12));
	}

	@Test
	public void anOwnPhotoIsCroppedWhereItWasDraggedAndBecomesTheFirstCustomWallpaper() throws Exception {
		WallPaperConfigActivity screen = open();
		ListView list = list(screen);
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));

		tile(list, "add").wallPaperImage.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.wall_paper_add_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// The gallery answers with the photo the user picked.
		File photo = photo();
		Uri picked = Uri.parse("content://media/external/images/media/42");
		shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ReSizeBitmapActivity.class.getName(), crop.intent.getComponent().getClassName());

		ReSizeBitmapActivity resize = Robolectric.buildActivity(ReSizeBitmapActivity.class, crop.intent).setup().get();
		drag(resize.findViewById(R.id.resizedView), 250, 100);
		// What Set saves: the picture scaled to the screen's height, from 150 px in, one screen wide.
		float scale = screen.getResources().getDisplayMetrics().heightPixels / 320f;
		assertTrue(shadowOf(ReSizeBitmapActivity.getResizedView(resize).getBitmap()).getDescription().endsWith(
				"post=[scale " + scale + " " + scale + "]] at (150,0) with width 320 and height 470"));
		resize.findViewById(R.id.btnSet).performClick();
		assertTrue(resize.isFinishing());
		shadowOf(screen).receiveResult(crop.intent, shadowOf(resize).getResultCode(), shadowOf(resize).getResultIntent());

		File saved = new File(WallPaperUtils.getSelectedPath(screen));
		assertEquals(WallPaperUtils.getLocalDir(screen), saved.getParentFile());
		Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(320, cropped.getWidth());
		assertEquals(470, cropped.getHeight());
		assertEquals("[My wallpapers] add," + saved.getName() + "* [Recommended] default,101v,102v 103v,104v", rows(list));

		// It stays in the list and can be chosen again after another one.
		tile(list, "default").wallPaperImage.performClick();
		assertEquals("[My wallpapers] add," + saved.getName() + "x [Recommended] default*,101v,102v 103v,104v", rows(list));
		tile(list, saved.getName()).wallPaperImage.performClick();
		assertEquals("[My wallpapers] add," + saved.getName() + "* [Recommended] default,101v,102v 103v,104v", rows(list));
		Bitmap wallpaper = WallpaperCache.getInstance().getWallpaperDrawable().getBitmap();
		assertEquals("Bitmap for file:" + saved.getPath(), shadowOf(wallpaper).getDescription());
	}

	/** Writes a custom wallpaper as an earlier crop left it, modified at the given time. */
	static File custom(String name, long modified) throws Exception {
		File file = new File(WallPaperUtils.getLocalDir(app()), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void aCustomWallpaperIsDeletedAfterConfirmation() throws Exception {
		File older = custom("1000.jpg", 1000000000000L);
		custom("2000.jpg", 2000000000000L);
		WallPaperConfigActivity screen = open();
		ListView list = list(screen);
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));
		assertEquals("[My wallpapers] add,2000.jpgx,1000.jpgx [Recommended] default*,101v,102v 103v,104v", rows(list));

		tile(list, "1000.jpg").findViewById(R.id.imgViewDelete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to delete this wallpaper", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(older.exists());
		assertEquals("[My wallpapers] add,2000.jpgx [Recommended] default*,101v,102v 103v,104v", rows(list));
	}

	@Test
	public void aServerErrorLeavesTheCachedListOrTheBuiltInWallpaperAlone() throws Exception {
		WallpaperRoutes.of(server).unavailable(true);
		app().localCache.put(ServerSetting.resolve(LIST_URL), olderList());
		ListView list = list(open());
		waitUntil("the failed answer", () -> failedLists() == 1);
		assertEquals("[My wallpapers] add [Recommended] default*,101v", rows(list));
		assertEquals(olderList(), app().localCache.get(ServerSetting.resolve(LIST_URL)));

		app().localCache.put(ServerSetting.resolve(LIST_URL), null);
		ListView bare = list(open());
		waitUntil("the failed answer", () -> failedLists() == 2);
		assertEquals("[My wallpapers] add [Recommended] default*", rows(bare));
	}

	private static int failedLists() {
		int n = 0;
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("WallPaper")) {
			n += item.msg.startsWith("wallpaper list not loaded: 503") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aFailedDownloadIsMarkedAndATapClearsItForAnotherTry() throws Exception {
		// The cached list names 105, which the server has since removed.
		WallpaperRoutes.of(server).unavailable(true);
		app().localCache.put(ServerSetting.resolve(LIST_URL), olderList().replace("/101.jpg", "/105.jpg"));
		ListView list = list(open());
		WallPaperView tile = tile(list, "105");
		tile.wallPaperImage.performClick();
		assertEquals("%", WallpaperScreens.marks(tile));
		waitUntil("the failure", () -> rows(list).endsWith("105!"));
		assertFalse(new File(WallPaperUtils.getImagePath(app(), server.url() + "/wallpaper/105.jpg")).exists());

		tile(list, "105").wallPaperImage.performClick();
		assertEquals("[My wallpapers] add [Recommended] default*,105v", rows(list));
	}

	@Test
	public void theLastTappedDownloadWinsAndAWallpaperPickedMeanwhileIsKept() throws Exception {
		int reports = WallpaperRoutes.of(server).reports().size();
		ListView list = list(open());
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));
		WallPaperView first = tile(list, "101");
		WallPaperView second = tile(list, "103");
		first.wallPaperImage.performClick();
		second.wallPaperImage.performClick();
		waitUntil("both downloads", () -> rows(list).endsWith("default,101,102v 103*,104v"));

		WallPaperView builtIn = tile(list, "default");
		WallPaperView late = tile(list, "104");
		late.wallPaperImage.performClick();
		builtIn.wallPaperImage.performClick();
		waitUntil("the download of 104", () -> rows(list).endsWith(" 103,104"));
		assertEquals("[My wallpapers] add [Recommended] default*,101,102v 103,104", rows(list));
		assertEquals("", WallPaperUtils.getSelectedPath(app()));
		waitUntil("the reports", () -> WallpaperRoutes.of(server).reports().size() >= reports + 7);
		List<WallpaperRoutes.Report> sent = WallpaperRoutes.of(server).reports().subList(reports, reports + 7);
		assertEquals(7, sent.size());
		assertTrue(sent.toString(), sent.toString().contains("1001:select"));
		assertTrue(sent.toString(), sent.toString().contains("104:success"));
	}

	@Test
	public void atMostElevenCustomWallpapersAreKeptTheNewestFirst() throws Exception {
		List<File> earlier = new java.util.ArrayList<>();
		for (int i = 1; i <= 11; i++) {
			earlier.add(custom(i + ".jpg", 1000000000000L + i * 1000L));
		}
		WallPaperConfigActivity screen = open();
		ListView list = list(screen);
		tile(list, "add").wallPaperImage.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		ReSizeBitmapActivity resize = Robolectric.buildActivity(ReSizeBitmapActivity.class, crop.intent).setup().get();
		resize.findViewById(R.id.btnSet).performClick();
		shadowOf(screen).receiveResult(crop.intent, shadowOf(resize).getResultCode(), shadowOf(resize).getResultIntent());

		String added = new File(WallPaperUtils.getSelectedPath(screen)).getName();
		assertFalse(earlier.get(0).exists());
		assertEquals(11, WallPaperUtils.listLocalPaths(screen).size());
		assertTrue(labels(list.getAdapter()), labels(list.getAdapter()).startsWith(
				"[My wallpapers] add," + added + ",11.jpg 10.jpg,9.jpg,8.jpg 7.jpg,6.jpg,5.jpg 4.jpg,3.jpg,2.jpg [Recommended]"));
		assertEquals(added + "*", WallpaperScreens.label(((unnamed.WallPaperGroup) list.getAdapter().getItem(1)).items.get(1))
				+ WallpaperScreens.marks(tile(list, added)));
	}

	@Test
	public void cancellingTheDeleteKeepsTheWallpaperAndTheChosenOneOffersNoDelete() throws Exception {
		File kept = custom("1000.jpg", 1000000000000L);
		File chosen = custom("2000.jpg", 2000000000000L);
		WallPaperUtils.setSelectedPath(app(), chosen.getPath());
		ListView list = list(open());
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));
		assertEquals("[My wallpapers] add,2000.jpg*,1000.jpgx [Recommended] default,101v,102v 103v,104v", rows(list));

		tile(list, "1000.jpg").findViewById(R.id.imgViewDelete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(kept.exists());
		assertEquals("[My wallpapers] add,2000.jpg*,1000.jpgx [Recommended] default,101v,102v 103v,104v", rows(list));
	}

	/** Writes a downloaded online wallpaper as an earlier download left it. */
	static File downloaded(String name, long modified) throws Exception {
		File file = new File(WallPaperUtils.getWallpaperDir(app()), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void aChosenWallpaperTheListNoLongerNamesStaysFirstAndMarked() throws Exception {
		File gone = downloaded("0123456789abcdef0123456789abcdef.jpg", 1000000000000L);
		WallPaperUtils.setSelectedPath(app(), gone.getPath());
		ListView list = list(open());
		waitUntil("the server's list", () -> labels(list.getAdapter()).contains("104"));
		assertEquals("[My wallpapers] add [Recommended] default," + gone.getName() + "*,101v 102v,103v,104v", rows(list));
	}

	@Test
	public void leavingTheScreenKeepsTheFiveNewestDownloadsAndTheChosenOne() throws Exception {
		List<File> files = new java.util.ArrayList<>();
		for (int i = 1; i <= 7; i++) {
			files.add(downloaded("paper" + i + ".jpg", 1000000000000L + i * 1000L));
		}
		File unfinished = downloaded("paper8.temp", 1000000009000L);
		File custom = custom("1000.jpg", 1000000000000L);
		WallPaperUtils.setSelectedPath(app(), files.get(0).getPath());
		ActivityController<WallPaperConfigActivity> controller = fromHome().setup();
		controller.pause().stop().destroy();
		assertTrue(files.get(0).exists());
		assertFalse(files.get(1).exists());
		for (int i = 2; i < 7; i++) {
			assertTrue(files.get(i).getName(), files.get(i).exists());
		}
		assertFalse(unfinished.exists());
		assertTrue(custom.exists());
	}
}
