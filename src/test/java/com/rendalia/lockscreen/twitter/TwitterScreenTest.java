package com.rendalia.lockscreen.twitter;

import static com.rendalia.lockscreen.StandIn.waitUntil;
import static com.rendalia.lockscreen.twitter.TwitterReceiveTest.waitForRows;
import static com.rendalia.lockscreen.twitter.TwitterSignIn.twitter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.StandInServer;
import com.rendalia.lockscreen.stub.TwitterRoutes;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Twitter screen opened from the lock screen: reading the tweets and conversations, and what
 * the user does there (reply, retweet, favourite, direct message).
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterScreenTest {
	private static final String TWEET = "@lock_tester @bob_k picnic at noon? #sunny http://example.org/park http://t.co/p1";

	private LockScreenOneViewActivity lock;
	private TwitterRoutes.Tweet tweet;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	/** Signed in, a new mention from alice_w with a photo and a message from bob_k are on the lock screen. */
	@Before
	public void start() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
		TwitterSignIn.signIn();
		lock = MessagesScreens.lockScreen();
		tweet = twitter().post("alice_w", TWEET, Collections.singletonMap("http://t.co/p1", "/twitter/img/menu.png"));
		twitter().send("bob_k", "lock_tester", "Bring the blanket");
		waitForRows(lock, rows -> rows.size() == 2);
	}

	@Test
	public void aRowOpensTheTweetsAndConversationsWithTheTweetsEntities() throws Exception {
		TwitterActivity screen = TwitterScreens.open(lock, "alice_w");
		assertEquals("alice_w", TwitterScreens.title(screen));
		String pageNumber = MessagesScreens.text(screen.getWindow().getDecorView(), R.id.txt_page);
		assertTrue(pageNumber, pageNumber.endsWith("/2"));

		View page = TwitterScreens.currentPage(screen);
		assertEquals("@alice_w", MessagesScreens.text(page, R.id.txtScreenName));
		assertEquals("Alice Walker", MessagesScreens.text(page, R.id.txtName));
		assertEquals(Arrays.asList("@lock_tester", "@bob_k", "#sunny", "http://example.org/park", "http://t.co/p1"),
				highlighted((TextView) page.findViewById(R.id.txtContent)));
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.llExtrMediaContent)).getChildCount());

		View conversation = TwitterScreens.swipeTo(screen, "bob_k");
		assertEquals(Collections.singletonList("in: Bring the blanket"), conversation(conversation));
	}

	@Test
	public void replyRetweetAndFavouriteReachTheServiceAndShow() throws Exception {
		View page = TwitterScreens.currentPage(TwitterScreens.open(lock, "alice_w"));
		TextView status = page.findViewById(R.id.txtTweetStatus);

		page.findViewById(R.id.btnRetweet).performClick();
		waitUntil("the retweet", () -> status.getText().toString().startsWith("1 RETWEETS"));
		assertEquals(Collections.singleton("lock_tester"), tweet.retweetedBy());
		assertFalse(page.findViewById(R.id.btnRetweet).isEnabled());

		page.findViewById(R.id.btnFavor).performClick();
		waitUntil("the favourite", () -> status.getText().toString().equals("1 RETWEETS     1 FAVORITES"));
		assertEquals(Collections.singleton("lock_tester"), tweet.favoritedBy());
		assertFalse(page.findViewById(R.id.btnFavor).isEnabled());

		page.findViewById(R.id.btnReply).performClick();
		EditText edit = page.findViewById(R.id.edit_content);
		assertEquals("@bob_k ", edit.getText().toString());
		edit.append("count me in");
		page.findViewById(R.id.btn_send).performClick();
		ListView replies = page.findViewById(R.id.lstViewContent);
		waitUntil("the reply", () -> replies.getAdapter().getCount() == 2);
		TwitterRoutes.Tweet reply = last(twitter().tweets());
		assertEquals("@alice_w @bob_k count me in", reply.text);
		assertEquals(tweet.id, reply.inReplyTo);
		View row = replies.getAdapter().getView(1, null, replies);
		assertEquals("@alice_w @bob_k count me in", MessagesScreens.text(row, R.id.txtViewContent));
		assertEquals("@lock_tester", MessagesScreens.text(row, R.id.txtViewScreenName));
	}

	/** Sends a reply from the tweet's page and waits until its list holds the given number of rows. */
	private static ListView reply(View page, String text, int rows) throws Exception {
		page.findViewById(R.id.btnReply).performClick();
		((EditText) page.findViewById(R.id.edit_content)).append(text);
		page.findViewById(R.id.btn_send).performClick();
		ListView replies = page.findViewById(R.id.lstViewContent);
		waitUntil("the reply", () -> replies.getAdapter().getCount() == rows);
		return replies;
	}

	@Test
	public void aTweetOpenedAgainListsEachReplyOnce() throws Exception {
		TwitterActivity screen = TwitterScreens.open(lock, "alice_w");
		reply(TwitterScreens.currentPage(screen), "first", 2);
		screen.finish();

		screen = Robolectric.buildActivity(TwitterActivity.class, screen.getIntent()).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView replies = reply(TwitterScreens.currentPage(screen), "second", 3);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(3, replies.getAdapter().getCount());
		assertEquals("@alice_w @bob_k second", MessagesScreens.text(replies.getAdapter().getView(2, null, replies), R.id.txtViewContent));
	}

	@Test
	public void aRetweetWithARevokedTokenShowsTheServicesErrorAndChangesNothing() throws Exception {
		View page = TwitterScreens.currentPage(TwitterScreens.open(lock, "alice_w"));
		twitter().revoke("lock_tester");
		page.findViewById(R.id.btnRetweet).performClick();
		waitUntil("the error", () -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Invalid or expired token"));
		assertTrue(page.findViewById(R.id.btnRetweet).isEnabled());
		assertTrue(tweet.retweetedBy().isEmpty());
		assertEquals("0 RETWEETS     0 FAVORITES", MessagesScreens.text(page, R.id.txtTweetStatus));
	}

	@Test
	public void aDirectMessageIsSentAndShownAndAnEmptyOneRefused() throws Exception {
		TwitterActivity screen = TwitterScreens.open(lock, "bob_k");
		View conversation = TwitterScreens.currentPage(screen);
		EditText edit = conversation.findViewById(R.id.edit_content);
		int requests = StandIn.server().received().size();
		conversation.findViewById(R.id.btn_send).performClick();
		assertEquals(screen.getString(R.string.twitter_tips_empty), ShadowToast.getTextOfLatestToast());

		edit.setText("On my way");
		conversation.findViewById(R.id.btn_send).performClick();
		waitUntil("the message", () -> conversation(conversation).size() == 2);
		assertEquals(Arrays.asList("in: Bring the blanket", "out: On my way"), conversation(conversation));
		TwitterRoutes.Message sent = last(twitter().messages());
		assertEquals("lock_tester", sent.sender.screenName);
		assertEquals("bob_k", sent.recipient.screenName);
		assertEquals("On my way", sent.text);
		assertEquals(1, newMessageRequests(requests));
		assertEquals("", edit.getText().toString());
	}

	@Test
	public void aMessageArrivingWhileTheConversationIsOpenJoinsIt() throws Exception {
		TwitterActivity screen = TwitterScreens.open(lock, "bob_k");
		View conversation = TwitterScreens.currentPage(screen);
		twitter().send("bob_k", "lock_tester", "And the thermos");
		waitForPoll(() -> conversation(conversation).size() == 2);
		assertEquals(Arrays.asList("in: Bring the blanket", "in: And the thermos"), conversation(conversation));
	}

	@Test
	public void aMentionArrivingWhileTheScreenIsOpenAddsAPage() throws Exception {
		TwitterActivity screen = TwitterScreens.open(lock, "alice_w");
		twitter().post("bob_k", "@lock_tester forecast says sun all day");
		TextView pageNumber = screen.findViewById(R.id.txt_page);
		waitForPoll(() -> pageNumber.getText().toString().endsWith("/3"));
		assertEquals("alice_w", TwitterScreens.title(screen));
		assertEquals("@alice_w", MessagesScreens.text(TwitterScreens.currentPage(screen), R.id.txtScreenName));
	}

	/** Lets the app run until its next poll (once a minute) has brought what the condition waits for. */
	private static void waitForPoll(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int second = 0; second < 150 && !condition.getAsBoolean(); second++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The texts of the coloured spans of a tweet's text. */
	private static List<String> highlighted(TextView view) {
		Spanned text = (Spanned) view.getText();
		List<String> out = new ArrayList<>();
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			out.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
		return out;
	}

	/** The messages of a conversation page as the list shows them, "in: " or "out: " and the text. */
	private static List<String> conversation(View page) {
		ListView list = page.findViewById(R.id.lstContent);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			boolean mine = row.findViewById(R.id.rlSender).getVisibility() == View.VISIBLE;
			out.add(mine ? "out: " + MessagesScreens.text(row, R.id.txtSender) : "in: " + MessagesScreens.text(row, R.id.txtReciever));
		}
		return out;
	}

	private static int newMessageRequests(int since) throws Exception {
		List<StandInServer.Received> received = StandIn.server().received();
		int count = 0;
		for (StandInServer.Received r : received.subList(since, received.size())) {
			if (r.path.equals("/1.1/direct_messages/new.json")) {
				count++;
			}
		}
		return count;
	}

	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}
}
