package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.FacebookSteps.EMAIL;
import static com.rendalia.lockscreen.FacebookSteps.PASSWORD;
import static com.rendalia.lockscreen.FacebookSteps.USER;
import static com.rendalia.lockscreen.FacebookSteps.facebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.rendalia.lockscreen.Browser;
import com.rendalia.lockscreen.FacebookSteps;
import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.model.FacebookInfor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Reading the Facebook entries of the lock screen in FacebookActivity. */
@RunWith(RobolectricTestRunner.class)
public class FacebookReadTest {
	private ActivityController<LockScreenOneViewActivity> lock;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	/**
	 * Signed in; a comment from Alice on the user's post, a share of another post by Carol, a like
	 * of a third post by Dan and a message from Bob are on the lock screen.
	 */
	@Before
	public void start() throws Exception {
		FacebookSteps.newInstall();
		MessagesScreens.grantNotificationAccess();
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class).setup().get();
		FacebookSteps.signInOn(auth, EMAIL, PASSWORD);
		StandIn.bindServices();
		lock = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		facebook().comment("100001_5001", "Alice Wong", "See you at the top!");
		facebook().share("100001_5003", "Carol Diaz");
		facebook().like(facebook().publish(USER, "Made pancakes").id, "Dan Moss");
		facebook().message("Bob Kim", USER, "Got your keys");
		FacebookSteps.waitForRows(lock.get(), rows -> rows.size() == 4);
	}

	@Test
	public void aRowOpensTheEntriesAtItsOwnAndSeenOnesAreReadAndLeaveTheList() throws Exception {
		ActivityController<FacebookActivity> screen = open("Bob Kim");
		FacebookActivity activity = screen.get();
		ViewPager pager = activity.findViewById(R.id.viewPager);
		assertEquals("Bob Kim", title(activity));
		assertEquals((pager.getCurrentItem() + 1) + "/4", MessagesScreens.text(activity.getWindow().getDecorView(), R.id.txt_page));
		assertEquals(StandIn.server().url() + "/messages", pageUrl(pager));

		// The user pages through the others: Alice's comment opens the post, whose page shows who
		// wrote what, the likes and the comments.
		swipeTo(pager, activity, "Carol Diaz");
		swipeTo(pager, activity, "Dan Moss");
		swipeTo(pager, activity, "Alice Wong");
		String post = Browser.get(pageUrl(pager));
		assertTrue(post, post.contains("<h3 id=\"from\">Lock Tester</h3><p id=\"message\">Off to the mountains this weekend</p>"));
		assertTrue(post, post.contains("<p id=\"likes\">Bob Kim like this.</p>"));
		assertTrue(post, post.contains("<li><b>Alice Wong</b> Have fun up there!</li><li><b>Alice Wong</b> See you at the top!</li>"));

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		screen.pause().stop().destroy();
		lock.resume();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(List.of(), FacebookSteps.rows(lock.get()));
		List<FacebookInfor> stored = FacebookSteps.storedEntries();
		assertEquals(4, stored.size());
		for (FacebookInfor entry : stored) {
			assertEquals(entry.getName(), "Y", entry.isReaded);
		}
	}

	@Test
	public void aRowFurtherDownOpensAtItsEntryAndTheCloseButtonClosesTheScreen() throws Exception {
		FacebookActivity activity = open("Alice Wong").get();
		assertEquals("Alice Wong", title(activity));
		activity.findViewById(R.id.imgClose).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The user slides the lock screen row of the given sender to the right (its "view" side). */
	private ActivityController<FacebookActivity> open(String name) {
		ListView list = lock.get().findViewById(R.id.list_message);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(MessagesScreens.text(list.getAdapter().getView(i, null, list), R.id.tvName))) {
				// The user scrolls the list until the row is in sight.
				list.setSelection(i);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			}
		}
		List<View> shown = MessagesScreens.shownRows(lock.get());
		int index = -1;
		for (int i = 0; i < shown.size(); i++) {
			if (name.equals(MessagesScreens.text(shown.get(i), R.id.tvName))) {
				index = i;
			}
		}
		assertTrue("no row of " + name, index >= 0);
		MessagesScreens.slideRow(lock.get(), shown.get(index), true);
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		do {
			started = shadowOf(app).getNextStartedActivity();
			assertNotNull("the slide started no Facebook screen", started);
		} while (!FacebookActivity.class.getName().equals(started.getComponent().getClassName()));
		lock.pause();
		ActivityController<FacebookActivity> screen = Robolectric.buildActivity(FacebookActivity.class, started).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return screen;
	}

	private static void swipeTo(ViewPager pager, FacebookActivity activity, String name) {
		for (int i = 0; i < pager.getAdapter().getCount() && !name.equals(title(activity)); i++) {
			pager.setCurrentItem(i);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals(name, title(activity));
	}

	private static String title(FacebookActivity activity) {
		return MessagesScreens.text(activity.getWindow().getDecorView(), R.id.txt_title);
	}

	/** The address the page's WebView was sent to (the page itself does not load under Robolectric). */
	private static String pageUrl(ViewPager pager) {
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		WebView web = page.getView().findViewById(R.id.wvPager);
		return shadowOf(web).getLastLoadedUrl();
	}
}
