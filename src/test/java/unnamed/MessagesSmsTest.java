package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.MessagesSmsProvider;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Received SMS reach the lock screen's list through the SMS provider's change notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSmsTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void phone() {
		MessagesSmsProvider.install();
		MessagesScreens.grantNotificationAccess();
	}

	static void receive(String address, String body, long date) {
		MessagesSmsProvider.receive(address, body, date);
	}

	@Test
	public void aReceivedSmsAppearsOnTheList() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();

		receive("+15550101", "Are you\ncoming?", System.currentTimeMillis());
		MessagesScreens.settle(2);
		assertEquals(Arrays.asList("+15550101 | Are you coming? | 1"), MessagesScreens.rows(lock));
		List<View> shown = MessagesScreens.shownRows(lock);
		assertEquals(1, shown.size());
		assertEquals("Are you coming?", MessagesScreens.text(shown.get(0), R.id.txt_content));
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
				"+15550003 | hello 3 | 1"), MessagesScreens.rows(lock));
	}
}
