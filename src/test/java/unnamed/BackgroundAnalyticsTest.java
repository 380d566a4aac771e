package unnamed;

import static com.rendalia.lockscreen.BackgroundRuns.requests;
import static com.rendalia.lockscreen.BackgroundRuns.server;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.BackgroundRuns;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.stub.ConfigRoutes;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.rendalia.lockscreen.util.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's statistics (ErrorReporter, Tracker, kept in the log and in stats.log on the device), its
 * events to the server, and PushWorker's hand-off of the push subscribers' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAnalyticsTest {
	private static final String IMEI = "356938035643809";

	@BeforeClass
	public static void standIn() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
	}

	@Test
	public void theLockScreensStartIsCountedOnTheDeviceAndAtTheServer() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(IMEI);
		int events = ConfigRoutes.of(server()).events().size();

		StandIn.bindServices();
		Robolectric.buildActivity(LockScreenOneViewActivity.class).setup();
		ShadowLooper.idleMainLooper();
		String hit = hit("&ec=lock_feed");
		assertTrue(hit, hit.contains("&ea=lock_screen") && hit.contains("&el=create_lockscreen") && hit.contains("&t=event"));
		File stats = new File(app.getFilesDir(), "stats.log");
		assertFalse(stats.exists());

		waitUntil("the activity event", () -> ConfigRoutes.of(server()).events().size() > events);
		ConfigRoutes.Event event = ConfigRoutes.of(server()).events().get(events);
		assertEquals("activity", event.action);
		assertEquals(IMEI, event.imei);

		// The app ends: its receivers go, and the kept hits go to the device's statistics file.
		app.onTerminate();
		assertTrue(Files.readAllLines(stats.toPath(), StandardCharsets.UTF_8).contains(hit));
		// Robolectric ends the application once more after the test: it is registered again for that.
		app.registerReceivers();
	}

	@Test
	public void aFullBatchGoesToTheDiskWithoutHoldingUpTheCaller() throws Exception {
		File stats = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stats.log");
		// A disk that takes nothing until it is read: a named pipe.
		assertEquals(0, new ProcessBuilder("mkfifo", stats.getPath()).start().waitFor());
		try {
			fullBatch(stats);
		} finally {
			// A reader releases a write still waiting on the pipe; the flush at the app's end
			// (after the test) then writes to a plain file again.
			Thread drain = new Thread(() -> {
				try (java.io.FileInputStream in = new java.io.FileInputStream(stats)) {
					in.transferTo(java.io.OutputStream.nullOutputStream());
				} catch (java.io.IOException e) {
					// nothing was waiting
				}
			});
			drain.setDaemon(true);
			drain.start();
			drain.join(500);
			stats.delete();
		}
	}

	private static void fullBatch(File stats) throws Exception {
		ErrorReporter.logEvent("test", "hit0", null, null);
		Thread caller = new Thread(() -> {
			for (int i = 1; i < 60; i++) {
				ErrorReporter.logEvent("test", "hit" + i, "label", (long) i);
			}
		});
		caller.setDaemon(true);
		caller.start();
		caller.join(5000);
		boolean waited = caller.isAlive();

		CompletableFuture<List<String>> written = CompletableFuture.supplyAsync(() -> {
			List<String> lines = new ArrayList<>();
			try (BufferedReader in = new BufferedReader(new FileReader(stats, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return lines;
		});
		List<String> lines = written.get(5, TimeUnit.SECONDS);
		assertFalse("the caller waited for the disk", waited);
		// The batch holds the hits kept when it was taken: at least the fifty, in order.
		assertTrue(lines.toString(), lines.size() >= 50);
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(lines.get(i), lines.get(i).contains("&ea=hit" + i + ","));
		}
		assertTrue(lines.get(49), lines.get(49).contains("&ev=49"));
	}

	@Test
	public void anErrorReportNamesTheRootCauseWhereAndWhetherFatal() {
		Throwable error = new RuntimeException("wrapped", new IllegalStateException("root"));
		ErrorReporter.report(error, true);
		String hit = hit("&t=exception");
		assertTrue(hit, hit.contains("&exd=IllegalStateException (@BackgroundAnalyticsTest:anErrorReportNamesTheRootCauseWhereAndWhetherFatal:"));
		assertTrue(hit, hit.contains("{" + Thread.currentThread().getName() + "}"));
		assertTrue(hit, hit.contains("&exf=1"));
	}

	@Test
	public void everyMinuteEachEnabledSubscriberGetsItsAnswerAndFailuresGoToItsErrors() throws Exception {
		Subscriber missing = new Subscriber("/push/none", true);
		Subscriber update = new Subscriber("/json/update.json", true);
		Subscriber off = new Subscriber("/json/product.json", false);
		ChannelMgr.getInstance().subscribers.put("missing", missing);
		ChannelMgr.getInstance().subscribers.put("update", update);
		ChannelMgr.getInstance().subscribers.put("off", off);
		int offRequests = requests("/json/product.json");

		BackgroundRuns.runFor(60, TimeUnit.SECONDS, 1, TimeUnit.SECONDS);
		waitUntil("the pass", () -> update.completed.size() == 1 && missing.completed.size() == 1);
		assertEquals(1, update.next.size());
		assertEquals(server().readData("json/update.json").replaceAll("\\s", ""), update.next.get(0).replaceAll("\\s", ""));
		assertTrue(update.errors.isEmpty());
		assertEquals("PushWorker", update.threads.get(0));
		assertEquals(update.next.get(0), update.completed.get(0));
		assertTrue(missing.next.isEmpty());
		assertEquals(1, missing.errors.size());
		assertEquals(offRequests, requests("/json/product.json"));
		assertTrue(off.completed.isEmpty());

		BackgroundRuns.runFor(60, TimeUnit.SECONDS, 1, TimeUnit.SECONDS);
		waitUntil("the next pass", () -> update.completed.size() == 2 && missing.completed.size() == 2);
		assertEquals(2, update.next.size());
	}

	/** The statistics hit logged with the part given. */
	private static String hit(String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LockScreenStats")) {
			if (item.msg.contains(part)) {
				return item.msg;
			}
		}
		throw new AssertionError("no hit with " + part);
	}

	/** A push subscriber that asks the stand-in for a path and records what it is handed. */
	static final class Subscriber implements MessageSubscriber {
		final String path;
		final boolean enabled;
		final List<String> next = new ArrayList<>();
		final List<Object> errors = new ArrayList<>();
		final List<Object> completed = new ArrayList<>();
		final List<String> threads = new ArrayList<>();

		Subscriber(String path, boolean enabled) {
			this.path = path;
			this.enabled = enabled;
		}

		@Override
		public synchronized void onNext(Object value) {
			next.add((String) value);
			threads.add(Thread.currentThread().getName());
		}

		@Override
		public synchronized void onError(Object error) {
			errors.add(error);
		}

		@Override
		public void onComplete(Object response) {
			assertTrue(Looper.getMainLooper().isCurrentThread());
			completed.add(response);
		}

		@Override
		public MessageProtocal getMessage() {
			MessageProtocal message = new MessageProtocal();
			message.setUrl(ServerSetting.resolve("http://api.service.example" + path));
			return message;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}
	}
}
