package com.rendalia.lockscreen.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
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
	public void phone() {
		MessagesScreens.grantNotificationAccess();
	}

	/** The phone changes its call state and broadcasts it, as Android does. */
	static void callState(int state, String extraState, String number) {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(state, number);
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, extraState);
		if (number != null) {
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		}
		app.sendBroadcast(intent);
		MessagesScreens.settle(1);
	}

	static void unansweredCall(String number) {
		callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
		callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
	}

	@Test
	public void aCallThatRingsOutShowsAsAMissedCall() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		unansweredCall("+15550123");
		MessagesScreens.settle(2);
		String missed = lock.getString(R.string.lbl_missed_call);
		assertEquals(Arrays.asList("+15550123 | " + missed + " | 1"), MessagesScreens.rows(lock));
	}

	@Test
	public void anAnsweredCallIsNotMissedAndRepeatedMissedCallsCountOnOneRow() {
		LockScreenOneViewActivity lock = MessagesScreens.lockScreen();
		callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+15550123");
		callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
		MessagesScreens.settle(2);
		assertEquals(Collections.emptyList(), MessagesScreens.rows(lock));

		unansweredCall("+15550123");
		unansweredCall("+15550123");
		unansweredCall(null);
		MessagesScreens.settle(3);
		String missed = lock.getString(R.string.lbl_missed_call);
		assertEquals(Arrays.asList(
				lock.getString(R.string.lbl_unknown_number) + " | " + missed + " | 1",
				"+15550123 | " + missed + " | 2"), MessagesScreens.rows(lock));
	}
}
