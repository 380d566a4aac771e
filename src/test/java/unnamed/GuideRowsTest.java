package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guide rows that GuideMessageHandler (handler 7) puts on the lock screen's list. */
@RunWith(RobolectricTestRunner.class)
public class GuideRowsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
	}

	@Test
	public void theUpdateRowOpensTheDownloadOfTheNewVersion() {
		Application app = RuntimeEnvironment.getApplication();
		String title = app.getString(R.string.lbl_guide_update_title);
		// The update check stored a version above the installed one, as UpdateCallback does.
		PreferenceHelper.updateLastCheckVersion(2);
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		assertNotNull(MessagesScreens.shownRow(lock, title));

		// The start's poll brought the stand-in's update.json (version 2): opening the row starts
		// the download of the new version onto the storage card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MessagesScreens.slideRow(lock, title, true);
		assertEquals(app.getString(R.string.lbl_downloading_new_version), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDismissedUpdateRowGoesAndWaitsItsInterval() {
		String title = RuntimeEnvironment.getApplication().getString(R.string.lbl_guide_update_title);
		PreferenceHelper.updateLastCheckVersion(2);
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		MessagesScreens.slideRow(lock, title, false);
		assertNull(MessagesScreens.shownRow(lock, title));
		assertNull(MessagesScreens.shownRow(MessagesScreens.lockScreen(), title));
	}

	@Test
	public void anAccountRowOpensItsSignIn() {
		Application app = RuntimeEnvironment.getApplication();
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		GuideMessageHandler.sendGuideMessage(app, MessageType.TYPE_EMAIL, R.string.tips_add_account,
				R.string.tips_mainpage_tips_email);
		MessagesScreens.settle(2);
		String title = app.getString(R.string.tips_add_account);
		assertNotNull(MessagesScreens.shownRow(lock, title));
		assertFalse(lock.isFinishing());
		MessagesScreens.slideRow(lock, title, true);
		assertEquals(AddEmailAccountActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
