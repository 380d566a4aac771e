/*
 * Drives the lock screen app's home menu: onCreate inflates the layout, shows the version name,
 * labels each row and attaches its click handler, finds the badge images and registers an update
 * listener that onDestroy removes. onResume refreshes the accounts and notification badges, the
 * wallpaper background and the tips popup. Static accessors let other classes read or set the
 * private badge, update flag, content view and popup. handleUpdate either opens the store listing
 * or downloads a new APK into the external app directory.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.net.response.UpdateResponse;

import java.io.File;

import unnamed.AccountKey;
import unnamed.AndroidUtils;
import unnamed.AndroidUtils2;
import unnamed.CheckUpdateClickListener;
import unnamed.DownloadNotifier;
import unnamed.FeedbackClickListener;
import unnamed.LoginStateUtils;
import unnamed.MailConfigManager;
import unnamed.MailManager;
import unnamed.MainPageTipsPopup;
import unnamed.NotificationCache;
import unnamed.PasswordClickListener;
import unnamed.PrivacyClickListener;
import unnamed.RankClickListener;
import unnamed.Remove3rdLockerClickListener;
import unnamed.DeferredInitRunnable;
import unnamed.InitSettingClickListener;
import unnamed.ShareClickListener;
import unnamed.NotificationClickListener;
import unnamed.AccountsClickListener;
import unnamed.WallPaperConfigClickListener;
import unnamed.UserAgreementClickListener;
import unnamed.TwitterPrefs;
import unnamed.UpdateCheckCallback;
import unnamed.UpdateListener;
import unnamed.UpdateManager;
import unnamed.WallpaperCache;

public class AppHomeActivity extends BaseActivity {
	/**
	 * Only written and read through the static setUpdateNeeded and isUpdateNeeded accessors;
	 * nothing in this class reads it directly.
	 */
	private boolean updateNeeded = false;

	/**
	 * Stays null until setTipsPopup is called, so every use in this class checks for null first.
	 */
	private MainPageTipsPopup tipsPopup;

	/**
	 * Set by initBadges, which must run before onResume, because updateBadgeVisibility uses these
	 * without a null check.
	 */
	private ImageView accountsBadge;
	private ImageView notificationBadge;
	private ImageView updateBadge;

	/**
	 * The same instance is added in onCreate and removed in onDestroy, so the removal matches the
	 * registration.
	 */
	UpdateListener sessionListener = new UpdateCheckCallback(this);

	/**
	 * Kept so refreshTipsPopup can post to it and getContentView can hand it out.
	 */
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = LayoutInflater.from(this)
				.inflate(R.layout.activity_app_home, null);
		this.setContentView(contentView);

		MailManager.init(this);

		TextView txtVersion = (TextView) findViewById(R.id.txt_version);

		// The app's own package name always resolves, so the empty catch leaves the version text
		// as the layout defines it.
		try {
			String pkgName = getPackageName();
			PackageInfo info = getPackageManager().getPackageInfo(pkgName, 0);

			txtVersion.setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// impossible
		}

		// Only these two rows carry a hint line; the rows below show just a title.
		this.setupItemWithHint(R.id.layoutAccounts, R.string.lbl_accounts,
				R.string.lbl_accounts_hint, new AccountsClickListener(this));
		this.setupItemWithHint(R.id.layoutNotification,
				R.string.lbl_notifications, R.string.lbl_notifications_hint,
				new NotificationClickListener(this));

		this.setupItem(R.id.layoutWallpaper, R.string.lbl_wallpaper,
				new WallPaperConfigClickListener(this));
		this.setupItem(R.id.layoutRemove3rdLocker, R.string.lbl_remove3rdlocker,
				new Remove3rdLockerClickListener(this));
		this.setupItem(R.id.layoutPassword, R.string.lbl_password,
				new PasswordClickListener(this));
		this.setupItem(R.id.layoutShare, R.string.lbl_share,
				new ShareClickListener(this));
		this.setupItem(R.id.layoutSetting, R.string.lbl_init_setting,
				new InitSettingClickListener(this));
		this.setupItem(R.id.layoutRank, R.string.lbl_rank,
				new RankClickListener(this));

		this.setupItem(R.id.layoutUpdate, R.string.lbl_update,
				new CheckUpdateClickListener(this));

		this.setupItem(R.id.layoutFeedback, R.string.lbl_feedback,
				new FeedbackClickListener(this));

		this.setupItem(R.id.layoutUserAgreement,
				R.string.lbl_useragreement,
				new UserAgreementClickListener(this));
		// Both privacy rows get the same label and the same listener type.
		this.setupItem(R.id.layoutPrivacy, R.string.lbl_privacy,
				new PrivacyClickListener(this));
		this.setupItem(R.id.layoutPrivacyTOS, R.string.lbl_privacy,
				new PrivacyClickListener(this));

		// Must follow setContentView, since the badges are looked up in the inflated rows.
		this.initBadges();

		// true schedules the delayed popup setup instead of showing a tip on a popup that does not
		// exist yet.
		this.refreshTipsPopup(true);

		UpdateManager.addUpdateListener(sessionListener);
	}

	/**
	 * Every row reuses the img_new_message id, so each lookup is scoped to its own row; a lookup
	 * on the activity would return only the first match.
	 */
	private void initBadges() {
		ViewGroup layoutAccounts = (ViewGroup) this
				.findViewById(R.id.layoutAccounts);
		ViewGroup layoutNotification = (ViewGroup) this
				.findViewById(R.id.layoutNotification);
		ViewGroup layoutUpdate = (ViewGroup) this
				.findViewById(R.id.layoutUpdate);

		this.accountsBadge = (ImageView) layoutAccounts
				.findViewById(R.id.img_new_message);
		this.notificationBadge = (ImageView) layoutNotification
				.findViewById(R.id.img_new_message);
		this.updateBadge = (ImageView) layoutUpdate
				.findViewById(R.id.img_new_message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UpdateManager.removeUpdateListener(sessionListener);
		// Dismissed here so the popup window does not outlive its activity.
		if (this.tipsPopup != null) {
			this.tipsPopup.dismiss();
		}
	}

	/**
	 * Skips a row missing from the layout; when a hint view exists it is shown and the holder view
	 * hidden, which assumes holder is present alongside it.
	 */
	private void setupItemWithHint(int layoutId, int titleId, int hintId,
			View.OnClickListener onClickListener) {
		final ViewGroup contentView = (ViewGroup) this.findViewById(layoutId);
		if (contentView != null) {
			final TextView txtTitle = (TextView) contentView
					.findViewById(R.id.txtItemTitle);
			if (txtTitle != null) {
				txtTitle.setText(titleId);
			}
			final TextView txtHint = (TextView) contentView
					.findViewById(R.id.txtItemHint);
			if (txtHint != null) {
				txtHint.setText(hintId);
				txtHint.setVisibility(View.VISIBLE);

				final View holder = contentView
						.findViewById(R.id.holder);
				holder.setVisibility(View.GONE);
			}

			contentView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Like setupItemWithHint, but the hint view stays as the layout defines it.
	 */
	private void setupItem(int layoutId, int titleId,
			View.OnClickListener onClickListener) {
		final ViewGroup contentView = (ViewGroup) this.findViewById(layoutId);
		if (contentView != null) {
			final TextView txtTitle = (TextView) contentView
					.findViewById(R.id.txtItemTitle);
			if (txtTitle != null) {
				txtTitle.setText(titleId);
			}

			contentView.setOnClickListener(onClickListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Recomputed on each resume, because accounts or notification access can change while
		// another screen is in front.
		this.updateBadgeVisibility();
		this.placeholder();

		final LinearLayout appHomeLayout = (LinearLayout) this
				.findViewById(R.id.app_home_layout);
		// Reloaded on each resume so a wallpaper changed elsewhere shows on return.
		WallpaperCache cache = WallpaperCache.getInstance();
		appHomeLayout.setBackgroundDrawable(cache.getWallpaperDrawable());

		// false means only the current tip is shown, and only on a popup that already exists.
		this.refreshTipsPopup(false);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * A true from flag sends the user to the store listing; otherwise the APK is saved as the
	 * package name plus ".apk", for example com.rendalia.lockscreen.apk, and with no external
	 * directory only a toast is shown.
	 */
	public static void handleUpdate(Context context, UpdateResponse response) {
		if (response.from) {
			AndroidUtils.openPlayStoreListing(context);
		} else {
			final String pkgName = context.getPackageName();
			final String apkName = pkgName + ".apk";

			File file = AndroidUtils2.getExternalAppDir();
			if (file != null) {
				final File apkFile = new File(file, apkName);
				downloadApk(context, response.downloadurl, apkFile, apkName);
				AndroidUtils2.showToast(context,
						R.string.lbl_downloading_new_version);
			} else {
				AndroidUtils2.showToast(context,
						R.string.lbl_sd_card_not_availiable);
			}
		}
	}

	private static void downloadApk(Context context, String url, File file,
			String fileName) {
		// AccountKey carries the notification id, target path, URL and title that
		// DownloadNotifier.startDownload receives.
		final AccountKey accountKey = new AccountKey();
		accountKey.notificationId = 10010;
		accountKey.filePath = file.getAbsolutePath();
		accountKey.url = url;
		accountKey.title = fileName;
		DownloadNotifier.startDownload(context, accountKey);
	}

	public static ImageView getUpdateBadge(AppHomeActivity appHome) {
		return appHome.updateBadge;
	}

	public static boolean isUpdateNeeded(AppHomeActivity appHome) {
		return appHome.updateNeeded;
	}

	public static void setUpdateNeeded(AppHomeActivity appHome, boolean state) {
		appHome.updateNeeded = state;
	}

	/**
	 * All three checks must pass; if any one fails, the accounts badge is shown.
	 */
	private boolean isReady() {
		return TwitterPrefs.isLoggedIn(this)
				&& (MailConfigManager.getInstance().getActiveUserInfos().size() != 0)
				&& LoginStateUtils.isLoggedIn(this);
	}

	/**
	 * A new NotificationCache is built on each call, so the answer reflects the state at this
	 * resume.
	 */
	private boolean isNotificationListenerEnabled() {
		return new NotificationCache(this).isReady();
	}

	private void updateBadgeVisibility() {
		if (!this.isReady()) {
			this.accountsBadge.setVisibility(View.VISIBLE);
		} else {
			this.accountsBadge.setVisibility(View.GONE);
		}

		if (!this.isNotificationListenerEnabled()) {
			this.notificationBadge.setVisibility(View.VISIBLE);
		} else {
			this.notificationBadge.setVisibility(View.GONE);
		}
	}

	private void refreshTipsPopup(boolean homeCreated) {
		final boolean shouldShowTips = MainPageTipsPopup
				.shouldShowTips(this);

		if (shouldShowTips) {
			if (homeCreated) {
				// Waits 300 ms after creation, then DeferredInitRunnable runs with this activity.
				contentView.postDelayed(new DeferredInitRunnable(this), 300);
			} else if (this.tipsPopup != null) {
				this.tipsPopup.showTip(MainPageTipsPopup.getCurrentTipType(this));
			}
		} else {
			// When tips should no longer show, an open popup is closed.
			if (this.tipsPopup != null) {
				this.tipsPopup.dismiss();
			}
		}
	}

	/**
	 * Intentionally empty.
	 */
	private void placeholder() {

	}

	/**
	 * The static accessors below expose private fields to classes outside this activity.
	 */
	public static View getContentView(AppHomeActivity appHomeActivity) {
		return appHomeActivity.contentView;
	}

	public static void setTipsPopup(AppHomeActivity appHomeActivity,
			MainPageTipsPopup helper) {
		appHomeActivity.tipsPopup = helper;
	}

	public static MainPageTipsPopup getTipsPopup(AppHomeActivity appHomeActivity) {
		return appHomeActivity.tipsPopup;
	}
}
