/*
 * Shows a full-width tip bar 50dp high in a popup over a target view, and decides which setup tip
 * is due. getCurrentTipType returns the first unmet setup step, in the order notifications, email,
 * Facebook, Twitter, whose reminder interval has elapsed, or 4 when none is due. showTip fills the
 * bar's text and jump link for an index from 0 to 3. The tipShown flag makes repeated show and
 * dismiss calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.view.MainPageTipsView;

public class MainPageTipsPopup {

	Context context;
	private MainPageTipsView tipsView;
	private PopupWindow popupWindow;

	private boolean tipShown;

	/**
	 * Positions 0 to 3 match the tip types returned by getCurrentTipType; there is no entry for 4.
	 */
	private int[] tipTextIds = new int[] {
			R.string.tips_mainpage_tips_notification,
			R.string.tips_mainpage_tips_email,
			R.string.tips_mainpage_tips_facebook,
			R.string.tips_mainpage_tips_twitter };

	public MainPageTipsPopup(Context context) {
		this.context = context;
		initView();
	}

	public static boolean shouldShowTips(Context context) {
		// Example: if notifications are off but their interval has not elapsed and email, Facebook
		// and Twitter are all set up, the type is 4 and this returns false.
		return !isFullySetUp(context) && getCurrentTipType(context) != 4;
	}

	public static int getCurrentTipType(Context context) {

		if (!isNotificationEnabled(context)
				&& PreferenceHelper
						.isIntervalElapsedForKey("MAIN_PAGE_TIPS_NOTIFICATION_KEY")) {
			return 0;
		}

		if (MailConfigManager.getInstance().getActiveUserInfos().size() == 0
				&& PreferenceHelper
						.isIntervalElapsedForKey("MAIN_PAGE_TIPS_EMAIL_KEY")) {
			return 1;
		}

		if (!LoginStateUtils.isLoggedIn(context)
				&& PreferenceHelper
						.isIntervalElapsedForKey("MAIN_PAGE_TIPS_FACEBOOK_KEY")) {
			return 2;
		}

		if (!TwitterPrefs.isLoggedIn(context)
				&& PreferenceHelper
						.isIntervalElapsedForKey("AMIN_PAGE_TIPS_TWITTER_KEY")) {
			return 3;
		}

		/* Here, we have no more thing for user to setup */
		return 4;
	}

	/**
	 * True only when Twitter, at least one mail account and Facebook login are all set up.
	 */
	private static boolean shouldSkipTips(Context context) {
		return TwitterPrefs.isLoggedIn(context)
				&& MailConfigManager.getInstance().getActiveUserInfos().size() != 0
				&& LoginStateUtils.isLoggedIn(context);
	}

	private static boolean isFullySetUp(Context context) {
		return isNotificationEnabled(context) && shouldSkipTips(context);
	}

	static boolean isNotificationEnabled(Context context) {
		return new NotificationCache(context).isEnabled();
	}

	private void initView() {
		tipsView = new MainPageTipsView(context);
		try {
			popupWindow = new PopupWindow();
		} catch (Throwable e) {
			e.printStackTrace();
			// If the no-argument constructor throws, a context-based popup is used with its
			// background cleared.
			popupWindow = new PopupWindow(context);
			popupWindow.setBackgroundDrawable(null);
		}
		popupWindow.setContentView(tipsView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(DensityUtil.dpToPx(context, 50.0F));
		// Not focusable, so the screen underneath keeps key focus while the tip shows.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimationShowMainPageTips);
		tipsView.closeImage.setOnClickListener(new MainPageTipsClickListener(
				this));
	}

	public void dismiss() {
		if (tipShown) {
			popupWindow.dismiss();
			tipShown = false;
		}
	}

	public void showTip(int tipIndex) {
		tipsView.tipsText.setText(tipTextIds[tipIndex]);
		tipsView.jumpText.setOnClickListener(new TipClickListener(this, tipIndex));
	}

	public void show(View targetView) {
		if (!tipShown) {
			// showAsDropDown places the popup below the anchor; a negative offset equal to its
			// 50dp height lifts it to overlap the anchor's bottom edge instead.
			popupWindow.showAsDropDown(targetView, 0,
					-DensityUtil.dpToPx(context, 50.0F));
			tipShown = true;
		}
	}

}
