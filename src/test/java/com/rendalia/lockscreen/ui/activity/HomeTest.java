package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreenlib.notice.NLService;

import org.junit.After;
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

import unnamed.NotificationCache;

/** The settings home, opened by the lock screen's settings button: its items, badges and tips. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void grantNotificationAccess() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, NLService.class).flattenToString());
	}

	private static Intent click(AppHomeActivity home, int itemId) {
		home.findViewById(itemId).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The home's item, tapped: the screen it starts, checked, not yet created. */
	public static <T extends Activity> ActivityController<T> openFromHome(int itemId, Class<T> screen) {
		Intent started = click(Robolectric.buildActivity(AppHomeActivity.class).setup().get(), itemId);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started);
	}

	@Test
	public void everyItemShowsItsTitleAndOpensWhatItsListenerOpens() {
		AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
		View accounts = home.findViewById(R.id.layoutAccounts);
		assertEquals("Accounts", text(accounts, R.id.txtItemTitle));
		assertEquals(View.VISIBLE, accounts.findViewById(R.id.txtItemHint).getVisibility());
		assertEquals(home.getString(R.string.lbl_accounts_hint), text(accounts, R.id.txtItemHint));
		assertEquals(home.getString(R.string.lbl_notifications_hint),
				text(home.findViewById(R.id.layoutNotification), R.id.txtItemHint));
		assertEquals("1.0", text(home.getWindow().getDecorView(), R.id.txt_version));

		int[][] items = {
				{ R.id.layoutWallpaper, R.string.lbl_wallpaper },
				{ R.id.layoutRemove3rdLocker, R.string.lbl_remove3rdlocker },
				{ R.id.layoutPassword, R.string.lbl_password },
				{ R.id.layoutShare, R.string.lbl_share },
				{ R.id.layoutSetting, R.string.lbl_init_setting },
				{ R.id.layoutRank, R.string.lbl_rank },
				{ R.id.layoutUpdate, R.string.lbl_update },
				{ R.id.layoutFeedback, R.string.lbl_feedback },
				{ R.id.layoutUserAgreement, R.string.lbl_useragreement },
				{ R.id.layoutPrivacy, R.string.lbl_privacy },
				{ R.id.layoutPrivacyTOS, R.string.lbl_privacy } };
		for (int[] item : items) {
			assertEquals(home.getString(item[1]), text(home.findViewById(item[0]), R.id.txtItemTitle));
		}

		assertEquals(AccountListActivity.class.getName(), click(home, R.id.layoutAccounts).getComponent().getClassName());
		assertEquals(WallPaperConfigActivity.class.getName(), click(home, R.id.layoutWallpaper).getComponent().getClassName());
		assertEquals(Remove3rdLockerActivity.class.getName(),
				click(home, R.id.layoutRemove3rdLocker).getComponent().getClassName());
		assertEquals(InitSettingActivity.class.getName(), click(home, R.id.layoutSetting).getComponent().getClassName());
		assertEquals(FeedbackActivity.class.getName(), click(home, R.id.layoutFeedback).getComponent().getClassName());
		assertEquals(UserAgreementActivity.class.getName(),
				click(home, R.id.layoutUserAgreement).getComponent().getClassName());
		assertEquals(PrivacyActivity.class.getName(), click(home, R.id.layoutPrivacy).getComponent().getClassName());
		assertEquals(PrivacyActivity.class.getName(), click(home, R.id.layoutPrivacyTOS).getComponent().getClassName());
		// No password screen exists: the password item's listener does nothing.
		assertNull(click(home, R.id.layoutPassword));
	}

	@Test
	public void notificationsItemTurnsTheSwitchAroundAndShowsTheNotificationSettings() {
		AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
		// Without notification access the switch goes on and the screen leads on to the access page.
		Intent opened = click(home, R.id.layoutNotification);
		assertEquals(NotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra(NotificationSettingActivity.EXTRA_OPEN_ACCESS, false));

		grantNotificationAccess();
		assertTrue(NotificationCache.getInstance().isEnabled());
		opened = click(home, R.id.layoutNotification);
		assertFalse(opened.getBooleanExtra(NotificationSettingActivity.EXTRA_OPEN_ACCESS, true));
		assertFalse(NotificationCache.getInstance().isEnabled());
	}

	@Test
	public void badgesShowWhatIsNotSetUpAndFollowOnReturn() {
		ActivityController<AppHomeActivity> controller = Robolectric.buildActivity(AppHomeActivity.class).setup();
		AppHomeActivity home = controller.get();
		View notificationBadge = home.findViewById(R.id.layoutNotification).findViewById(R.id.img_new_message);
		View accountsBadge = home.findViewById(R.id.layoutAccounts).findViewById(R.id.img_new_message);
		assertEquals(View.VISIBLE, accountsBadge.getVisibility());
		assertEquals(View.VISIBLE, notificationBadge.getVisibility());

		grantNotificationAccess();
		controller.pause().stop().restart().start().resume();
		assertEquals(View.GONE, notificationBadge.getVisibility());
		assertEquals(View.VISIBLE, accountsBadge.getVisibility());
	}

	@Test
	public void tipsStripShowsTheFirstUnfinishedStepAndOpensIt() {
		AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		View strip = popup.getContentView();
		assertEquals(home.getString(R.string.tips_mainpage_tips_notification), text(strip, R.id.txtTips));
		strip.findViewById(R.id.txtJump).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(NotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra(NotificationSettingActivity.EXTRA_OPEN_ACCESS, false));

		// The close icon hides the strip.
		strip.findViewById(R.id.imgClose).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void shareAndRankOpenTheStoreListing() {
		AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
		// Without a store app both open the listing's web page.
		Intent share = click(home, R.id.layoutShare);
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.rendalia.lockscreen", share.getDataString());

		installStoreApp();
		Intent rank = click(home, R.id.layoutRank);
		assertEquals("market://details?id=com.rendalia.lockscreen", rank.getDataString());
		assertEquals("com.android.vending", rank.getComponent().getPackageName());
	}

	/** Plays a phone with the store app installed (a launcher activity of com.android.vending). */
	private static void installStoreApp() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(store);
		ComponentName main = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}
}
