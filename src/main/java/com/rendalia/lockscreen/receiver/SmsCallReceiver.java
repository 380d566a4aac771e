package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageItem;

import unnamed.PhoneStateObserver;

/**
 * Follows the phone state broadcasts (MainApplication registers it for PHONE_STATE_CHANGED). A
 * call that rings and goes back to idle without being picked up is a missed call: it goes out as
 * a type 1 message broadcast, which CallMessageProcessor shows as one row per caller.
 */
public class SmsCallReceiver extends BroadcastReceiver {
	static final String TAG = "SmsCallReceiver";

	/** True from RINGING until the call is answered (OFFHOOK) or ends (IDLE). */
	boolean ringing = false;
	/** The ringing caller's number; null when the system does not hand it out. */
	String incomingNumber = null;
	long ringTime = 0;

	public SmsCallReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			// The state can be broadcast twice (with and without the number); keep the first ring
			// time and whichever number arrives.
			if (!ringing) {
				ringing = true;
				ringTime = System.currentTimeMillis();
				incomingNumber = null;
			}
			if (number != null) {
				incomingNumber = number;
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// Answered (or an outgoing call): nothing is missed.
			ringing = false;
			incomingNumber = null;
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (ringing) {
				if (incomingNumber == null) {
					incomingNumber = number;
				}
				sendMissedCall(context, incomingNumber, ringTime);
			}
			ringing = false;
			incomingNumber = null;
		}
	}

	static void sendMissedCall(Context context, String number, long time) {
		MessageItem item = new MessageItem(1);
		item.setId(time);
		item.setSender(number);
		item.setTitle(number == null ? context.getString(R.string.lbl_unknown_number)
				: PhoneStateObserver.getContactName(context, number));
		item.setContent(number);
		item.setTime(time);
		item.setCount(1);
		Intent intent = MessageItem.toIntent(item);
		intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		Log.i(TAG, "missed call from " + number);
	}
}
