package unnamed;

import static com.rendalia.lockscreen.FacebookSteps.EMAIL;
import static com.rendalia.lockscreen.FacebookSteps.PASSWORD;
import static com.rendalia.lockscreen.FacebookSteps.USER;
import static com.rendalia.lockscreen.FacebookSteps.facebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rendalia.lockscreen.FacebookSteps;
import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.model.FacebookInfor;
import com.rendalia.lockscreen.stub.FacebookRoutes;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** New news feed and inbox entries, polled from the stand-in, on the lock screen's list. */
@RunWith(RobolectricTestRunner.class)
public class FacebookReceiveTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newInstall() throws Exception {
		FacebookSteps.newInstall();
		MessagesScreens.grantNotificationAccess();
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class).setup().get();
		FacebookSteps.signInOn(auth, EMAIL, PASSWORD);
	}

	@Test
	public void newFeedAndInboxEntriesReachTheLockScreenOnce() throws Exception {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		int before = StandIn.server().received().size();
		facebook().comment("100001_5001", "Alice Wong", "See you at the top!");
		FacebookRoutes.Post pancakes = facebook().publish(USER, "Made pancakes");
		facebook().like(pancakes.id, "Bob Kim");
		facebook().share("100001_5003", "Carol Diaz");
		facebook().message("Alice Wong", USER, "Are you coming tonight?");

		List<String> rows = FacebookSteps.waitForRows(lock, r -> r.size() >= 4);
		assertTrue(rows.toString(), rows.contains("Alice Wong | Comment:Off to the mountains this weekend | See you at the top! | "));
		assertTrue(rows.toString(), rows.contains("Bob Kim | Like:Made pancakes |  | "));
		assertTrue(rows.toString(), rows.contains("Carol Diaz | Share:Anyone seen my keys? |  | "));
		// The thread with Alice had one unread message before; the row shows the newest and the count.
		assertTrue(rows.toString(), rows.contains("Alice Wong | Are you coming tonight? |  | 2"));

		// The next passes store and show nothing twice, and nothing from before the sign-in.
		ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
		Thread.sleep(200);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(rows, FacebookSteps.rows(lock));
		List<FacebookInfor> stored = FacebookSteps.storedEntries();
		Set<String> ids = new HashSet<>();
		for (FacebookInfor entry : stored) {
			ids.add(entry.getId());
		}
		assertEquals(4, stored.size());
		assertEquals(4, ids.size());
		String token = FacebookSteps.requests("/v2.2/me/home", before).get(0).params().get("access_token");
		assertTrue(facebook().token(token).longLived);
		assertFalse(FacebookSteps.requests("/v2.2/me/inbox", before).isEmpty());
	}

	@Test
	public void aTokenPastTheAgeLoginStateUtilsAllowsStopsThePolling() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		// Sixty days pass: the stored token is older than the 5108888 seconds the app allows. (The app
		// reads the wall clock, which Robolectric leaves running, so the token's start moves back.)
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putLong("long_access_token_starttime",
				prefs.getLong("long_access_token_starttime", 0) - TimeUnit.DAYS.toSeconds(60)).commit();
		int before = StandIn.server().received().size();
		facebook().comment("100001_5001", "Alice Wong", "Still up there?");

		ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
		Thread.sleep(200);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		List<StandInServer.Received> polls = FacebookSteps.requests("/v2.2/me/home", before);
		polls.addAll(FacebookSteps.requests("/v2.2/me/inbox", before));
		assertTrue(polls.isEmpty());
		assertEquals(List.of(), FacebookSteps.rows(lock));
		assertFalse(LoginStateUtils.isLoggedIn(app));
	}
}
