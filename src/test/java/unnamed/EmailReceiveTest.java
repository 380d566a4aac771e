package unnamed;

import static com.rendalia.lockscreen.EmailSteps.emailItems;
import static com.rendalia.lockscreen.EmailSteps.lockScreen;
import static com.rendalia.lockscreen.EmailSteps.positionOf;
import static com.rendalia.lockscreen.EmailSteps.receive;
import static com.rendalia.lockscreen.EmailSteps.saveAccount;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.rendalia.lockscreen.MailServers;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jakarta.mail.Flags;

/** New mail of the account's inbox reaches the lock screen's list through the mail poll. */
@RunWith(RobolectricTestRunner.class)
public class EmailReceiveTest {
	private GreenMail mail;

	@BeforeClass
	public static void servers() throws Exception {
		StandIn.server();
		MailServers.start();
	}

	@Before
	public void mailboxes() throws Exception {
		StandIn.newProcess();
		mail = MailServers.start();
	}

	@Test
	public void newPop3MailShowsOnTheLockScreenOnce() {
		String alice = "alice" + MailServers.POP3_DOMAIN;
		mail.setUser(alice, alice, "secret");
		saveAccount(alice, "secret");
		MailServers.send("Bob <bob@imap.example>", alice, "Lunch", "At noon?");
		LockScreenOneViewActivity lock = lockScreen();

		receive(lock, 1);
		View row = lock.messageList.getAdapter().getView(positionOf(lock, emailItems(lock).get(0)), null, lock.messageList);
		assertEquals("Bob<bob@imap.example>", text(row, R.id.txt_title));
		assertEquals("Lunch", text(row, R.id.txt_title_subject));
		assertEquals("At noon?", text(row, R.id.txt_content).trim());

		// The next poll brings only what is new.
		MailServers.send("Bob <bob@imap.example>", alice, "Dinner", "At eight?");
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		waitUntil("two email rows", () -> emailItems(lock).size() == 2);
		assertEquals("Dinner", emailItems(lock).get(0).getTitle());
		assertEquals("Lunch", emailItems(lock).get(1).getTitle());
		assertEquals(2, MailManager.countByType(RuntimeEnvironment.getApplication(), alice));
	}

	@Test
	public void imapMailAlreadyReadElsewhereIsNotShown() throws Exception {
		String carol = "carol" + MailServers.IMAP_DOMAIN;
		mail.setUser(carol, carol, "secret");
		saveAccount(carol, "secret");
		MailServers.send("Bob <bob@imap.example>", carol, "Old news", "Read on the laptop");
		MailServers.send("Bob <bob@imap.example>", carol, "Fresh news", "Not read yet");
		MailFolder inbox = mail.getManagers().getImapHostManager().getInbox(mail.getUserManager().getUserByEmail(carol));
		inbox.getMessages().get(0).setFlag(Flags.Flag.SEEN, true);
		LockScreenOneViewActivity lock = lockScreen();

		receive(lock, 1);
		assertEquals("Fresh news", emailItems(lock).get(0).getTitle());
		// Fetching only read the inbox: the message is still unread for the user's other clients.
		assertFalse(inbox.getMessages().get(1).isSet(Flags.Flag.SEEN));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
