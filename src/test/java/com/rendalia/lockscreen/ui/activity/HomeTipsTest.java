package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NotificationCache;

/** The tips screen, from its own start (type 1 add an account, type 2 notification access). */
@RunWith(RobolectricTestRunner.class)
public class HomeTipsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	private static TipsActivity tips(int type) {
		Intent intent = new Intent().putExtra("KEY_TYPE", type);
		TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return tips;
	}

	private static void assertShowsImages(TipsActivity tips) {
		LinearLayout images = tips.findViewById(R.id.containerImage);
		assertTrue(images.getChildCount() > 0);
		for (int i = 0; i < images.getChildCount(); i++) {
			ImageView image = (ImageView) images.getChildAt(i);
			assertTrue(image.getDrawable() != null);
			assertEquals(images.getMeasuredHeight(), image.getLayoutParams().height);
		}
	}

	@Test
	public void addAccountTipShowsItsTextAndImagesAndOpensTheAccounts() {
		TipsActivity tips = tips(1);
		View root = tips.getWindow().getDecorView();
		assertEquals(tips.getString(R.string.lbl_accounts), HomeTest.text(root, R.id.txt_title));
		assertEquals(tips.getString(R.string.tips_add_account_tips), HomeTest.text(root, R.id.txtTips));
		assertEquals(tips.getString(R.string.tips_add_account), HomeTest.text(root, R.id.btnConfirm));
		assertShowsImages(tips);

		tips.findViewById(R.id.btnConfirm).performClick();
		assertTrue(tips.isFinishing());
		assertEquals(AccountListActivity.class.getName(),
				shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notificationTipShowsItsTextAndImagesAndTurnsNotificationsOn() {
		NotificationCache.getInstance().setEnabled(false);
		HomeTest.grantNotificationAccess();
		TipsActivity tips = tips(2);
		View root = tips.getWindow().getDecorView();
		assertEquals(tips.getString(R.string.appnotification), HomeTest.text(root, R.id.txt_title));
		assertEquals(tips.getString(R.string.tips_notification_auth_tips), HomeTest.text(root, R.id.txtTips));
		assertEquals(tips.getString(R.string.tips_notification), HomeTest.text(root, R.id.btnConfirm));
		assertShowsImages(tips);

		tips.findViewById(R.id.btnConfirm).performClick();
		assertTrue(tips.isFinishing());
		Intent opened = shadowOf(tips).getNextStartedActivity();
		assertEquals(NotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra(NotificationSettingActivity.EXTRA_OPEN_ACCESS, false));
		assertTrue(NotificationCache.getInstance().isEnabled());
	}

	@Test
	public void theBackArrowAndTheTitleCloseTheTips() {
		TipsActivity tips = tips(1);
		tips.findViewById(R.id.img_back).performClick();
		assertTrue(tips.isFinishing());
		TipsActivity other = tips(2);
		other.findViewById(R.id.txt_title).performClick();
		assertTrue(other.isFinishing());
	}
}
