package com.rendalia.lockscreen.ui.activity;

import static com.rendalia.lockscreen.EmailSteps.emailItems;
import static com.rendalia.lockscreen.EmailSteps.lockScreen;
import static com.rendalia.lockscreen.EmailSteps.positionOf;
import static com.rendalia.lockscreen.EmailSteps.receive;
import static com.rendalia.lockscreen.EmailSteps.saveAccount;
import static com.rendalia.lockscreen.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.rendalia.lockscreen.MailServers;
import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.rendalia.lockscreen.ui.view.mail.MailAddrsButton;
import com.rendalia.lockscreen.ui.view.mail.MailAddrsViewControl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

/** Reading the lock screen's mail and answering it. */
@RunWith(RobolectricTestRunner.class)
public class EmailReadReplyTest {
	private static final String ALICE = "alice" + MailServers.POP3_DOMAIN;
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
		mail.setUser(ALICE, ALICE, "secret");
		saveAccount(ALICE, "secret");
	}

	@Test
	public void openingAnEmailRowPagesThroughTheMail() {
		MailServers.send("Bob <bob@imap.example>", ALICE, "Lunch", "At noon?");
		MailServers.send("Dan <dan@imap.example>", ALICE, "Dinner", "At eight?");
		EmailActivity email = openTopEmail(2);

		ViewPager pager = (ViewPager) email.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Dan<dan@imap.example>", EmailAccountTest.text(email, R.id.txt_title));
		assertEquals("1/2", EmailAccountTest.text(email, R.id.txt_page));
		assertEquals("Dinner", pageText(email, 0, R.id.txt_email_subject));
		assertEquals("At eight?", pageText(email, 0, R.id.txt_email_body).trim());

		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("Bob<bob@imap.example>", EmailAccountTest.text(email, R.id.txt_title));
		assertEquals("2/2", EmailAccountTest.text(email, R.id.txt_page));
		assertEquals("Lunch", pageText(email, 1, R.id.txt_email_subject));
		assertEquals("At noon?", pageText(email, 1, R.id.txt_email_body).trim());

		email.findViewById(R.id.btn_back).performClick();
		assertTrue(email.isFinishing());
	}

	@Test
	public void aReplyGoesToTheSenderThroughTheAccountsSmtpServer() throws Exception {
		MailServers.send("Bob <bob@imap.example>", ALICE, "Lunch", "At noon?");
		EmailReplyActivity reply = openReply(openTopEmail(1));

		assertEquals("Re:Lunch", EmailAccountTest.text(reply, R.id.txt_email_subject));
		assertEquals(List.of("Bob"), chips(reply.toControl));
		EditText body = (EditText) reply.findViewById(R.id.txt_email_body);
		assertTrue(body.getText().toString().trim().endsWith("At noon?"));
		body.getText().insert(0, "See you there.");

		reply.findViewById(R.id.btn_reply).performClick();
		waitUntil("the reply to be sent", reply::isFinishing);
		assertEquals("success", ShadowToast.getTextOfLatestToast());
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		MimeMessage sent = mail.getReceivedMessagesForDomain("imap.example")[0];
		assertEquals(ALICE, sent.getFrom()[0].toString());
		assertEquals("Bob <bob@imap.example>", sent.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("Re:Lunch", sent.getSubject());
		String text = GreenMailUtil.getBody(sent).trim();
		assertTrue(text, text.startsWith("See you there."));
		assertTrue(text, text.endsWith("At noon?"));
	}

	@Test
	public void anInvalidAddressShowsAsInvalidAndNoRecipientSendsNothing() throws Exception {
		MailServers.send("Bob <bob@imap.example>", ALICE, "Lunch", "At noon?");
		EmailReplyActivity reply = openReply(openTopEmail(1));
		reply.findViewById(R.id.panel_email_to).performClick();
		assertEquals(View.VISIBLE, reply.toControl.getVisibility());
		TextView editor = (TextView) reply.toControl.getChildAt(reply.toControl.getChildCount() - 1);

		editor.requestFocus();
		editor.append("bob.example.com,");
		MailAddrsButton typed = chip(reply.toControl, 1);
		assertEquals("bob.example.com", typed.getText().toString());
		assertEquals(R.drawable.mail_compose_error_btn, shadowOf(typed.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.mail_compose_normal_btn, shadowOf(chip(reply.toControl, 0).getBackground()).getCreatedFromResId());

		// Delete on the empty field selects the last address, and again removes it: twice for each.
		for (int i = 0; i < 4; i++) {
			editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		}
		assertEquals(List.of(), chips(reply.toControl));
		assertEquals("", EmailAccountTest.text(reply, R.id.txt_email_to));

		reply.findViewById(R.id.btn_reply).performClick();
		waitUntil("the failure toast", () -> "fail".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reply.isFinishing());
		assertEquals(1, mail.getReceivedMessages().length);
	}

	/** Receives the mail on the lock screen and swipes its top email row open, as a user does. */
	private static EmailActivity openTopEmail(int received) {
		LockScreenOneViewActivity lock = lockScreen();
		receive(lock, received);
		swipeRight(lock, positionOf(lock, emailItems(lock).get(0)));
		Intent next = shadowOf(lock).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(EmailActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EmailActivity.class, next).setup().get();
	}

	private static EmailReplyActivity openReply(EmailActivity email) {
		email.findViewById(R.id.btn_reply).performClick();
		Intent next = shadowOf(email).getNextStartedActivity();
		assertEquals(EmailReplyActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EmailReplyActivity.class, next).setup().get();
	}

	private static String pageText(EmailActivity email, int page, int id) {
		ViewPager pager = (ViewPager) email.findViewById(R.id.view_pager);
		Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static MailAddrsButton chip(MailAddrsViewControl control, int index) {
		int seen = 0;
		for (int i = 0; i < control.getChildCount(); i++) {
			if (control.getChildAt(i) instanceof MailAddrsButton && seen++ == index) {
				return (MailAddrsButton) control.getChildAt(i);
			}
		}
		throw new AssertionError("no address " + index);
	}

	private static List<String> chips(MailAddrsViewControl control) {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < control.getChildCount(); i++) {
			if (control.getChildAt(i) instanceof MailAddrsButton) {
				shown.add(((MailAddrsButton) control.getChildAt(i)).getText().toString());
			}
		}
		return shown;
	}

	/** The user scrolls the list to the row and slides it to the right. */
	private static void swipeRight(LockScreenOneViewActivity lock, int position) {
		LockScreenListView list = lock.messageList;
		list.setSelection(position);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		MessagesScreens.slideRow(lock, list.getChildAt(position - list.getFirstVisiblePosition()), true);
	}
}
