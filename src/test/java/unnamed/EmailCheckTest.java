package unnamed;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.rendalia.lockscreen.EmailSteps;
import com.rendalia.lockscreen.MailServers;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.email.MailUInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account check the add screen rests on (MailManager.verifyAccount) and the codes it reports. */
@RunWith(RobolectricTestRunner.class)
public class EmailCheckTest {
	private static final String ALICE = "alice" + MailServers.IMAP_DOMAIN;

	@BeforeClass
	public static void servers() throws Exception {
		StandIn.server();
		MailServers.start();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void smtpRefusingThePasswordIsAWrongPassword() throws Exception {
		MailServers.start().setUser(ALICE, ALICE, "secret");
		assertEquals(-3, code(MailManager.verifyAccount(account("wrong"), false)));
		assertEquals(0, code(MailManager.verifyAccount(account("secret"), false)));
	}

	@Test
	public void aCheckThatCannotReachOrCannotRunIsAFailure() throws Exception {
		GreenMail mail = MailServers.start();
		mail.setUser(ALICE, ALICE, "secret");
		MailUInfo closed = account("secret");
		closed.setPopMailServerPort("1");
		closed.setSmtpMailServerPort("1");
		assertEquals(-1, code(MailManager.verifyAccount(closed, true)));
		assertEquals(-1, code(MailManager.verifyAccount(closed, false)));

		// A config whose ports are no numbers was never checked, so it is no "ok".
		MailUInfo unusable = account("secret");
		unusable.setPopMailServerPort("imap");
		unusable.setSmtpMailServerPort("smtp");
		assertEquals(-1, code(MailManager.verifyAccount(unusable, true)));
		assertEquals(-1, code(MailManager.verifyAccount(unusable, false)));
	}

	private static MailUInfo account(String password) {
		MailUInfo info = new MailUInfo();
		info.setUserName(ALICE);
		info.setPassword(password);
		EmailSteps.awaitServerConfig(MailServers.IMAP_DOMAIN);
		MailConfigManager.getInstance().fillProtocol(info);
		return info;
	}

	private static int code(String result) throws Exception {
		return new JSONObject(result).getInt("code");
	}
}
