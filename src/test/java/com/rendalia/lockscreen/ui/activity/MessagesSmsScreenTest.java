package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.MessagesSmsProvider;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TwitterMessage;

/** Sliding an SMS row open shows its conversation, pages through the SMS rows and replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSmsScreenTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	private ActivityController<SmsMessageActivity> screen;
	private LockScreenOneViewActivity lock;

	@After
	public void close() {
		// Leaving the screen ends its conversation, so the next one starts clear.
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
		MessagesSmsProvider.install("+15550201");
		MessagesScreens.grantNotificationAccess();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
	}

	/** The lock screen with SMS from two senders; the user slides the row of the first to the right. */
	SmsMessageActivity openFirstSmsRow() {
		lock = MessagesScreens.lockScreen();
		long now = System.currentTimeMillis();
		MessagesSmsProvider.receive("+15550201", "lunch?", now - 5000);
		MessagesSmsProvider.receive("+15550202", "call me", now - 4000);
		MessagesSmsProvider.receive("+15550201", "at noon", now - 3000);
		MessagesScreens.settle(4);
		assertEquals(Arrays.asList("+15550201 | at noon | 2", "+15550202 | call me | 1"), MessagesScreens.rows(lock, 0));

		MessagesScreens.slideRow(lock, "+15550201", true);
		Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SmsMessageActivity.class.getName(), started.getComponent().getClassName());
		// The opened row leaves the list.
		assertEquals(Arrays.asList("+15550202 | call me | 1"), MessagesScreens.rows(lock, 0));
		screen = Robolectric.buildActivity(SmsMessageActivity.class, started).setup();
		ShadowLooper.idleMainLooper();
		return screen.get();
	}

	static String text(SmsMessageActivity sms, int id) {
		return ((TextView) sms.findViewById(id)).getText().toString();
	}

	/** The conversation on the current page, each message as "sender:text". */
	static List<String> conversation(SmsMessageActivity sms) {
		ListView list = SmsMessageActivity.listViews.get(((ViewPager) sms.findViewById(R.id.view_pager)).getCurrentItem());
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TwitterMessage m = (TwitterMessage) list.getAdapter().getItem(i);
			out.add(m.senderId + ":" + m.text);
		}
		return out;
	}

	static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void theOpenedConversationPagesAndSendsAReply() {
		SmsMessageActivity sms = openFirstSmsRow();
		assertEquals("+15550201", text(sms, R.id.txt_title));
		assertEquals("1/2", text(sms, R.id.txt_page));
		// The conversation's earlier messages of the last day come first, the sent one on the own side.
		assertEquals(Arrays.asList("+15550201:already read", ":ok", "+15550201:lunch?", "+15550201:at noon"), conversation(sms));

		((EditText) sms.findViewById(R.id.edit_content)).setText("On my way");
		sms.findViewById(R.id.btn_send).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15550201", sent.getDestinationAddress());
		assertEquals("On my way", sent.getText());
		assertEquals("", text(sms, R.id.edit_content));
		assertEquals(Arrays.asList("1:already read", "2:ok", "1:lunch?", "1:at noon", "2:On my way"),
				MessagesSmsProvider.stored("+15550201"));
		assertEquals(":On my way", last(conversation(sms)));

		((ViewPager) sms.findViewById(R.id.view_pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("+15550202", text(sms, R.id.txt_title));
		assertEquals("2/2", text(sms, R.id.txt_page));
		assertEquals(Arrays.asList("+15550202:call me"), conversation(sms));
		// The conversation looked at leaves the lock screen's list.
		assertEquals(Arrays.asList(), MessagesScreens.rows(lock, 0));
	}

	@Test
	public void aLongReplyGoesOutInPartsAndAnSmsOfTheOpenConversationJoinsIt() {
		SmsMessageActivity sms = openFirstSmsRow();
		StringBuilder text = new StringBuilder();
		while (text.length() < 200) {
			text.append("long reply ");
		}
		((EditText) sms.findViewById(R.id.edit_content)).setText(text);
		sms.findViewById(R.id.btn_send).performClick();
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("+15550201", sent.getDestinationAddress());
		assertEquals(2, sent.getParts().size());
		assertEquals(text.toString(), String.join("", sent.getParts()));

		MessagesSmsProvider.receive("+15550201", "great", System.currentTimeMillis());
		MessagesScreens.settle(2);
		assertEquals("+15550201:great", last(conversation(sms)));
		assertEquals(Arrays.asList("+15550202 | call me | 1"), MessagesScreens.rows(lock, 0));
	}

	@Test
	public void anEmptyReplyIsNotSent() {
		SmsMessageActivity sms = openFirstSmsRow();
		sms.findViewById(R.id.btn_send).performClick();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(Arrays.asList("1:already read", "2:ok", "1:lunch?", "1:at noon"), MessagesSmsProvider.stored("+15550201"));
	}
}
