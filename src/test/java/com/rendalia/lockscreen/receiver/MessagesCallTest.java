package com.rendalia.lockscreen.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Calls that ring and end unanswered show on the lock screen's list as missed calls. */
@RunWith(RobolectricTestRunner.class)
public class MessagesCallTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void phone() throws Exception {
		StandIn.newProcess();
		MessagesScreens.grantNotificationAccess();
	}

	static void callState(int state, String extraState, String number) {
		MessagesScreens.callState(state, extraState, number);
	}

	static void unansweredCall(String number) {
		MessagesScreens.unansweredCall(number);
	}

	@Test
	public void aCallThatRingsOutShowsAsAMissedCallThatASlideCallsBack() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		unansweredCall("+15550123");
		MessagesScreens.settle(2);
		String missed = lock.getString(R.string.lbl_missed_call);
		assertEquals(Arrays.asList("+15550123 | " + missed + " | 1"), MessagesScreens.rows(lock, 1));

		MessagesScreens.slideRow(lock, "+15550123", true);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+15550123", call.getDataString());
		assertEquals(Collections.emptyList(), MessagesScreens.rows(lock, 1));
	}

	@Test
	public void anAnsweredCallIsNotMissedAndRepeatedMissedCallsCountOnOneRow() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+15550123");
		callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
		MessagesScreens.settle(2);
		assertEquals(Collections.emptyList(), MessagesScreens.rows(lock, 1));

		unansweredCall("+15550123");
		unansweredCall("+15550123");
		unansweredCall(null);
		MessagesScreens.settle(3);
		String missed = lock.getString(R.string.lbl_missed_call);
		assertEquals(Arrays.asList(
				lock.getString(R.string.lbl_unknown_number) + " | " + missed + " | 1",
				"+15550123 | " + missed + " | 2"), MessagesScreens.rows(lock, 1));
	}
}
