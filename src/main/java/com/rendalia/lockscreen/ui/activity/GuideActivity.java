package com.rendalia.lockscreen.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.view.GuideFrameLayout;
import com.rendalia.lockscreen.ui.view.GuideViewPager;

import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;
import unnamed.PreferenceHelper;

/**
 * First-run guide and the app's launcher: three pages (a picture, the swipe demonstration, the
 * setup steps with the get-started button). Once the guide was completed for the installed
 * version, a start goes straight on to the lock screen.
 */
public class GuideActivity extends BaseFragmentActivity {

	private GuideViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GetStartClickListener stores the version whose guide was completed.
		if (PreferenceHelper.getInt("guide.last_version", 0) >= getVersionCode(this)) {
			completeGuide();
			return;
		}

		setContentView(R.layout.activity_guide);
		viewPager = (GuideViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Leaves the guide for the lock screen: the daemon service that puts the lock screen up at
	 * each screen-off is started, and the lock screen is shown now.
	 */
	public void completeGuide() {
		DaemonService.startService(getApplicationContext());
		LockScreenOneViewActivity.resetAndCheckTask(this);
		finish();
	}

	/**
	 * The swipe demonstration of the second page, or null while that page has no view.
	 */
	public GuideFrameLayout getPageAnimator() {
		return (GuideFrameLayout) findViewById(R.id.guideFrame);
	}

	/**
	 * The installed versionCode, or 0 when it cannot be read.
	 */
	public static int getVersionCode(GuideActivity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Fills one step row of a guide page: its title and hint, and the click listener (none when
	 * null).
	 */
	public static void setItem(View root, int layoutId, int titleId, int hintId,
			View.OnClickListener onClickListener) {
		View item = root.findViewById(layoutId);
		if (item == null) {
			return;
		}
		((TextView) item.findViewById(R.id.txtItemTitle)).setText(titleId);
		((TextView) item.findViewById(R.id.txtItemHint)).setText(hintId);
		item.setOnClickListener(onClickListener);
	}
}
