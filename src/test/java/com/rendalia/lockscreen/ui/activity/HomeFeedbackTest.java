package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.stub.ConfigRoutes;
import com.rendalia.lockscreen.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DeviceInfo;

/** The feedback item of the settings home: the message and reply address reach the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedbackTest {
	private static StandInServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
	}

	@After
	public void closePopups() {
		StandIn.closePopups();
	}

	private static List<String> suggestions() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.listEmailHosts);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.emailaccount)).getText().toString());
		}
		return shown;
	}

	@Test
	public void theMessageAndTheSuggestedAddressReachTheServer() throws Exception {
		// The phone's own account is suggested for the reply address.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@example.org", "com.example"));
		FeedbackActivity feedback = HomeTest.openFromHome(R.id.layoutFeedback, FeedbackActivity.class).setup().get();
		assertEquals(feedback.getString(R.string.lbl_feedback), HomeTest.text(feedback.getWindow().getDecorView(), R.id.txt_title));
		int before = ConfigRoutes.of(server).feedback().size();

		feedback.getEmailEdit().requestFocus();
		feedback.getEmailEdit().setText("an");
		assertEquals(List.of("ann@example.org"), suggestions());
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listEmailHosts);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("ann@example.org", feedback.getEmailEdit().getText().toString());

		feedback.getFeedbackEdit().setText("The clock should show seconds.");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		for (int i = 0; i < 250 && !feedback.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(feedback.isFinishing());
		assertEquals(feedback.getString(R.string.lbl_send_feedback_success), ShadowToast.getTextOfLatestToast());
		List<ConfigRoutes.Feedback> kept = ConfigRoutes.of(server).feedback();
		assertEquals(before + 1, kept.size());
		ConfigRoutes.Feedback sent = kept.get(kept.size() - 1);
		assertEquals("ann@example.org", sent.email);
		assertEquals("The clock should show seconds.", sent.content);
		assertEquals(DeviceInfo.getInstance().getDeviceId(), sent.imei);
	}

	@Test
	public void anEmptyMessageOrABadAddressIsRefusedAndNothingIsSent() throws Exception {
		FeedbackActivity feedback = HomeTest.openFromHome(R.id.layoutFeedback, FeedbackActivity.class).setup().get();
		int before = ConfigRoutes.of(server).feedback().size();
		int requests = server.received().size();

		feedback.getEmailEdit().setText("ann@example.org");
		feedback.getFeedbackEdit().setText("   ");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals(feedback.getString(R.string.content_check), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.getFeedbackEdit().hasFocus());

		feedback.getEmailEdit().setText("ann at example");
		feedback.getFeedbackEdit().setText("Hello");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals(feedback.getString(R.string.email_format_error), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.getEmailEdit().hasFocus());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(feedback.isFinishing());
		assertEquals(before, ConfigRoutes.of(server).feedback().size());
		for (StandInServer.Received r : server.received().subList(requests, server.received().size())) {
			assertFalse(r.path.equals("/appinfo/feedback"));
		}
	}
}
