package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendalia.lockscreen.MessagesContactsProvider;
import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.MessagesSmsProvider;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Received SMS reach the lock screen's list through the SMS provider's change notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSmsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
		MessagesSmsProvider.install();
		MessagesScreens.grantNotificationAccess();
	}

	static void receive(String address, String body, long date) {
		MessagesSmsProvider.receive(address, body, date);
	}

	@Test
	public void aReceivedSmsAppearsOnTheListUnderTheContactsName() {
		MessagesContactsProvider.install("+15550101", "Anna");
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();

		receive("+15550101", "Are you\ncoming?", System.currentTimeMillis());
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("Anna | Are you coming? | 1"), MessagesScreens.rows(lock, 0));
		View shown = MessagesScreens.shownRow(lock, "Anna");
		assertEquals("Are you coming?", MessagesScreens.text(shown, R.id.txt_content));
	}

	@Test
	public void aClosedLockScreenIsToldOfNoLaterMessage() {
		StandIn.bindServices();
		LockScreenOneViewActivity closed = Robolectric.buildActivity(LockScreenOneViewActivity.class).setup().destroy().get();
		// A mark that the app never sets: any later call into the closed screen would replace it.
		closed.findViewById(R.id.btn_message_clear).setVisibility(View.INVISIBLE);
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		receive("+15550501", "hi", System.currentTimeMillis());
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("+15550501 | hi | 1"), MessagesScreens.rows(lock, 0));
		assertEquals(View.INVISIBLE, closed.findViewById(R.id.btn_message_clear).getVisibility());
	}

	@Test
	public void smsFoldIntoOneRowPerSenderNewestFirstAndAtMostFiveRows() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		long t = System.currentTimeMillis() - 60_000;
		receive("+15550001", "first", t);
		for (int i = 2; i <= 6; i++) {
			receive("+1555000" + i, "hello " + i, t + i * 1000);
		}
		receive("+15550001", "second", t + 10_000);
		MessagesScreens.settle(8);
		assertEquals(Arrays.asList(
				"+15550001 | second | 2",
				"+15550006 | hello 6 | 1",
				"+15550005 | hello 5 | 1",
				"+15550004 | hello 4 | 1",
				"+15550003 | hello 3 | 1"), MessagesScreens.rows(lock, 0));
	}

	@Test
	public void aRowSlidLeftIsClearedAndStaysGoneWhenTheListChanges() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		long t = System.currentTimeMillis();
		receive("+15550301", "spam", t - 2000);
		receive("+15550302", "hi", t - 1000);
		MessagesScreens.settle(3);
		MessagesScreens.slideRow(lock, "+15550301", false);
		assertEquals(Arrays.asList("+15550302 | hi | 1"), MessagesScreens.rows(lock, 0));

		receive("+15550303", "hello", t);
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("+15550303 | hello | 1", "+15550302 | hi | 1"), MessagesScreens.rows(lock, 0));
	}

	@Test
	public void clearedRowsStayGoneAndTheirSenderStartsAFreshRow() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		long t = System.currentTimeMillis();
		receive("+15550401", "one", t - 3000);
		receive("+15550401", "two", t - 2000);
		receive("+15550402", "three", t - 1000);
		MessagesScreens.settle(4);
		assertEquals(2, MessagesScreens.rows(lock, 0).size());

		lock.findViewById(R.id.btn_message_clear).performClick();
		MessagesScreens.settle(1);
		lock.findViewById(R.id.btn_message_clear_confirm).performClick();
		MessagesScreens.settle(3);
		assertEquals(Arrays.asList(), MessagesScreens.rows(lock, 0));

		receive("+15550401", "four", t);
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("+15550401 | four | 1"), MessagesScreens.rows(lock, 0));
	}
}
