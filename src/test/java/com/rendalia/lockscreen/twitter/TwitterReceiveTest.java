package com.rendalia.lockscreen.twitter;

import static com.rendalia.lockscreen.twitter.TwitterSignIn.twitter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** New mentions and direct messages, polled from the stand-in, on the lock screen's list. */
@RunWith(RobolectricTestRunner.class)
public class TwitterReceiveTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
	}

	@Test
	public void newMentionsAndMessagesReachTheLockScreenOnce() throws Exception {
		TwitterSignIn.signIn();
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		twitter().post("alice_w", "@lock_tester are you up? #early");
		twitter().send("bob_k", "lock_tester", "Call me when you can");

		List<String> rows = waitForRows(lock, r -> r.size() >= 2);
		assertTrue(rows.toString(), rows.contains("alice_w | @lock_tester are you up? #early | "));
		assertTrue(rows.toString(), rows.contains("bob_k | Direct message:Call me when you can | "));

		// The next passes bring nothing twice, nor the mentions and messages from before the sign-in.
		ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
		assertEquals(rows, twitterRows(lock));
		assertEquals(2, rows.size());
	}

	@Test
	public void aMessageAfterTheConversationWasOpenedGetsARowAgain() throws Exception {
		TwitterSignIn.signIn();
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		twitter().send("bob_k", "lock_tester", "Call me when you can");
		waitForRows(lock, r -> r.size() == 1);
		TwitterScreens.open(lock, "bob_k").finish();
		assertEquals(List.of(), twitterRows(lock));

		twitter().send("bob_k", "lock_tester", "Still there?");
		waitForRows(lock, r -> r.size() == 1 && r.get(0).startsWith("bob_k | Direct message:Still there?"));
	}

	/** Lets the app run (its poll comes once a minute) until the Twitter rows satisfy the test. */
	static List<String> waitForRows(LockScreenOneViewActivity lock, Predicate<List<String>> done) throws Exception {
		for (int second = 0; second < 150; second++) {
			List<String> rows = twitterRows(lock);
			if (done.test(rows)) {
				return rows;
			}
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(20);
		}
		throw new AssertionError("the Twitter rows stayed " + twitterRows(lock));
	}

	/** The Twitter rows of the lock screen list, each as "screen name | content | count". */
	static List<String> twitterRows(LockScreenOneViewActivity lock) {
		ListView list = lock.findViewById(R.id.list_message);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.txtViewScreenName) != null) {
				rows.add(text(row, R.id.txtViewScreenName) + " | " + text(row, R.id.txtViewContent) + " | "
						+ (row.findViewById(R.id.txtViewCount).getVisibility() == View.VISIBLE ? text(row, R.id.txtViewCount) : ""));
			}
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
