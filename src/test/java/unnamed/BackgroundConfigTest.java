package unnamed;

import static com.rendalia.lockscreen.BackgroundRuns.network;
import static com.rendalia.lockscreen.BackgroundRuns.requests;
import static com.rendalia.lockscreen.BackgroundRuns.server;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendalia.lockscreen.BackgroundRuns;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.config.AppConfigInfo;
import com.rendalia.lockscreen.report.ConfigMgr;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app config (appinfo.json): fetched at the start, kept, and the source of the app keys. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundConfigTest {
	private static final String PATH = "/json/appinfo.json";

	@BeforeClass
	public static void standIn() throws Exception {
		StandIn.server();
	}

	@Before
	public void start() throws Exception {
		StandIn.newProcess();
		// The Twitter keys live in a static of the process.
		TwitterPrefs.init(null, null, null);
	}

	@Test
	public void theStartFetchesTheConfigKeepsItAndTheKeysComeFromIt() throws Exception {
		int before = requests(PATH);
		waitUntil("the Twitter keys", () -> TwitterPrefs.consumerKey != null);
		assertEquals(before + 1, requests(PATH));

		JsonObject served = JsonParser.parseString(server().readData("json/appinfo.json")).getAsJsonObject();
		assertEquals(served, JsonParser.parseString(FileStorage.getInstance().readFile("KEY_APPINFO_STORE")));
		assertEquals(key(served, "twitter", "app_key"), TwitterPrefs.consumerKey);
		assertEquals(key(served, "twitter", "app_secret"), TwitterPrefs.consumerSecret);
		AppConfigInfo config = ConfigMgr.getInstance().getAppConfig();
		assertEquals(key(served, "facebook", "app_key"), config.getFacebook().app_key);
		assertEquals(key(served, "wether", "app_key"), config.getWether().app_key);

		// Once kept, the config is not fetched again on later tries.
		AppConfigManager.getInstance().start();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		BackgroundRuns.pause(200);
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, requests(PATH));
	}

	@Test
	public void withoutNetworkTheStoredCopyServes() throws Exception {
		JsonObject stored = JsonParser.parseString(server().readData("json/appinfo.json")).getAsJsonObject();
		stored.getAsJsonObject("twitter").addProperty("app_key", "stored-twitter-key");
		FileStorage.getInstance().writeFile("KEY_APPINFO_STORE", stored.toString());
		network(false);
		int before = requests(PATH);

		waitUntil("the Twitter keys", () -> TwitterPrefs.consumerKey != null);
		assertEquals("stored-twitter-key", TwitterPrefs.consumerKey);
		assertEquals(key(stored, "facebook", "app_key"), ConfigMgr.getInstance().getAppConfig().getFacebook().app_key);
		assertEquals(before, requests(PATH));
	}

	@Test
	public void withoutNetworkAndCopyItTriesAgainEveryHalfMinuteUntilOnline() throws Exception {
		network(false);
		int before = requests(PATH);
		BackgroundRuns.runFor(61, TimeUnit.SECONDS, 1, TimeUnit.SECONDS);
		assertNull(TwitterPrefs.consumerKey);
		assertFalse(ConfigMgr.getInstance().getAppConfig().checkAvaible());
		assertEquals("", ConfigMgr.getInstance().getAppConfig().getFacebook().app_key);
		assertEquals(before, requests(PATH));

		network(true);
		BackgroundRuns.runFor(30, TimeUnit.SECONDS, 1, TimeUnit.SECONDS);
		waitUntil("the Twitter keys", () -> TwitterPrefs.consumerKey != null);
		assertEquals(before + 1, requests(PATH));
		JsonObject served = JsonParser.parseString(server().readData("json/appinfo.json")).getAsJsonObject();
		assertEquals(key(served, "twitter", "app_key"), TwitterPrefs.consumerKey);
	}

	private static String key(JsonObject config, String service, String name) {
		return config.getAsJsonObject(service).get(name).getAsString();
	}
}
