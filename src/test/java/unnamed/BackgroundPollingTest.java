package unnamed;

import static com.rendalia.lockscreen.BackgroundRuns.network;
import static com.rendalia.lockscreen.BackgroundRuns.requests;
import static com.rendalia.lockscreen.BackgroundRuns.server;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.rendalia.lockscreen.BackgroundRuns;
import com.rendalia.lockscreen.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The server tasks that IntentServiceRunner's worker polls every five minutes (ConfigPoller): the
 * update check (every four hours), the mail host suggestions and the mail server configs (every two
 * hours each).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPollingTest {
	private static final String UPDATE = "/json/update.json";
	private static final String TIPS = "/json/email.json";
	private static final String CONFIGS = "/email/getEmailConfig";

	@BeforeClass
	public static void standIn() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void eachTaskIsFetchedAndDeliveredOncePerPeriod() throws Exception {
		firstPassDelivered();
		int update = requests(UPDATE), tips = requests(TIPS), configs = requests(CONFIGS);

		// An hour of passes, one every five minutes, within every task's period: nothing again.
		BackgroundRuns.runFor(1, TimeUnit.HOURS, 5, TimeUnit.MINUTES);
		assertEquals(update, requests(UPDATE));
		assertEquals(tips, requests(TIPS));
		assertEquals(configs, requests(CONFIGS));

		// Two hours on, the next pass fetches the mail tasks, not the update check.
		wallClockOn(2);
		BackgroundRuns.runFor(5, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		waitUntil("the mail tasks", () -> requests(TIPS) == tips + 1 && requests(CONFIGS) == configs + 1);
		BackgroundRuns.runFor(10, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		assertEquals(update, requests(UPDATE));
		assertEquals(tips + 1, requests(TIPS));
		assertEquals(configs + 1, requests(CONFIGS));

		// Two hours more: all three, each once.
		wallClockOn(2);
		BackgroundRuns.runFor(15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		waitUntil("all three", () -> requests(UPDATE) == update + 1 && requests(TIPS) == tips + 2
				&& requests(CONFIGS) == configs + 2);
		BackgroundRuns.runFor(10, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		assertEquals(update + 1, requests(UPDATE));
		assertEquals(tips + 2, requests(TIPS));
		assertEquals(configs + 2, requests(CONFIGS));
	}

	@Test
	public void withoutNetworkNothingIsFetchedAndTheDueTasksGoOnTheNextPassOnline() throws Exception {
		firstPassDelivered();
		int update = requests(UPDATE), tips = requests(TIPS), configs = requests(CONFIGS);

		network(false);
		wallClockOn(4);
		BackgroundRuns.runFor(30, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		assertEquals(update, requests(UPDATE));
		assertEquals(tips, requests(TIPS));
		assertEquals(configs, requests(CONFIGS));

		network(true);
		BackgroundRuns.runFor(5, TimeUnit.MINUTES, 5, TimeUnit.MINUTES);
		waitUntil("the due tasks", () -> requests(UPDATE) == update + 1 && requests(TIPS) == tips + 1
				&& requests(CONFIGS) == configs + 1);
	}

	/**
	 * The worker's first pass at the start has fetched the three tasks and handed each result to
	 * its task: the update is kept, the server's mail hosts are suggested and its configs known.
	 */
	private static void firstPassDelivered() throws Exception {
		MailConfigManager mail = MailConfigManager.getInstance();
		waitUntil("the first pass", () -> FileStorage.getInstance().readFile("KEY_UPDATE_STORE") != null
				&& mail.getMailTypes().contains("@imap.example") && mail.hasProtocol("@imap.example"));
		assertEquals(JsonParser.parseString(server().readData("json/update.json")),
				JsonParser.parseString(FileStorage.getInstance().readFile("KEY_UPDATE_STORE")));
		assertEquals(JsonParser.parseString(server().readData("json/email.json")).getAsJsonArray().size(),
				mail.getMailTypes().size());
		assertTrue(mail.hasProtocol("@pop.example"));
	}

	/**
	 * The tasks measure their periods on the wall clock (System.currentTimeMillis), which Robolectric
	 * does not move for the app's code; the hours pass for them by moving their last fetch back.
	 */
	private static void wallClockOn(int hours) throws ReflectiveOperationException {
		for (MessageRequest task : ChannelMgr.getInstance().tasks.values()) {
			for (Field field : task.getClass().getDeclaredFields()) {
				if (field.getType() == long.class && field.getName().startsWith("last")) {
					field.setAccessible(true);
					field.setLong(task, field.getLong(task) - TimeUnit.HOURS.toMillis(hours));
				}
			}
		}
	}
}
