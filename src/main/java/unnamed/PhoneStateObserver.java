package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches the SMS provider (MainApplication registers it on SmsContract.CONTENT_URI). Every
 * received SMS that is newer than the last one seen goes out as a type 0 message broadcast, which
 * FirstHandler folds into one row per sender. The statics read a conversation's history and send
 * and store replies for the SMS screen.
 */
public class PhoneStateObserver extends ContentObserver {
	static final String TAG = "PhoneStateObserver";

	final MainApplication application;

	/**
	 * _id of the newest received SMS already reported; -1 until the provider was read once.
	 */
	long lastId = -1;

	public PhoneStateObserver(MainApplication application) {
		super(new Handler(Looper.getMainLooper()));
		this.application = application;
		// Messages already in the inbox when the app starts are not reported.
		this.lastId = queryLatestInboxId(application);
	}

	@Override
	public void onChange(boolean selfChange) {
		onChange(selfChange, null);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		List<MessageItem> received = queryNewMessages();
		for (MessageItem item : received) {
			Intent intent = MessageItem.toIntent(item);
			intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
			LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
		}
	}

	/**
	 * Reads the received messages with an _id above lastId, oldest first, and moves lastId to the
	 * newest of them.
	 */
	List<MessageItem> queryNewMessages() {
		List<MessageItem> items = new ArrayList<MessageItem>();
		if (lastId < 0) {
			// The provider could not be read at start; from now on only later messages count.
			lastId = queryLatestInboxId(application);
			return items;
		}
		Cursor cursor = null;
		try {
			cursor = application.getContentResolver().query(SmsContract.INBOX_URI,
					new String[] { SmsContract.ID, SmsContract.THREAD_ID, SmsContract.ADDRESS,
							SmsContract.BODY, SmsContract.DATE },
					SmsContract.ID + " > ?", new String[] { String.valueOf(lastId) },
					SmsContract.ID + " ASC");
			if (cursor == null) {
				return items;
			}
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				MessageItem item = new MessageItem(0);
				item.setId(id);
				item.setSessionId(String.valueOf(cursor.getLong(1)));
				String address = cursor.getString(2);
				item.setSender(address);
				item.setTitle(getContactName(application, address));
				item.setContent(cursor.getString(3));
				item.setTime(cursor.getLong(4));
				item.setCount(1);
				items.add(item);
				if (id > lastId) {
					lastId = id;
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "reading new sms failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Returns the _id of the newest received SMS, 0 for an empty inbox, -1 when the provider
	 * cannot be read.
	 */
	static long queryLatestInboxId(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SmsContract.INBOX_URI,
					new String[] { SmsContract.ID }, null, null, SmsContract.ID + " DESC");
			if (cursor == null) {
				return -1;
			}
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} catch (Exception e) {
			Log.w(TAG, "reading sms inbox failed", e);
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The earlier messages of a conversation: up to limit received and sent messages of thread
	 * threadId with an _id below beforeId and a date from since on, oldest first. Sent messages
	 * have the empty sender, the reply list's own side; received ones have their address.
	 */
	public static List<MessageItem> queryMessages(Context context, int threadId, int beforeId,
			long since, int limit) {
		List<MessageItem> items = new ArrayList<MessageItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SmsContract.CONTENT_URI,
					new String[] { SmsContract.ID, SmsContract.ADDRESS, SmsContract.BODY,
							SmsContract.DATE, SmsContract.TYPE },
					SmsContract.THREAD_ID + " = ? AND " + SmsContract.ID + " < ? AND "
							+ SmsContract.DATE + " >= ? AND (" + SmsContract.TYPE + " = ? OR "
							+ SmsContract.TYPE + " = ?)",
					new String[] { String.valueOf(threadId), String.valueOf(beforeId),
							String.valueOf(since), String.valueOf(SmsContract.TYPE_INBOX),
							String.valueOf(SmsContract.TYPE_SENT) },
					SmsContract.DATE + " DESC");
			if (cursor == null) {
				return items;
			}
			// Newest first, so the limit keeps the latest ones; reversed below for display.
			while (items.size() < limit && cursor.moveToNext()) {
				MessageItem item = new MessageItem(0);
				item.setId(cursor.getLong(0));
				item.setSessionId(String.valueOf(threadId));
				boolean sent = cursor.getInt(4) == SmsContract.TYPE_SENT;
				item.setSender(sent ? "" : cursor.getString(1));
				item.setContent(cursor.getString(2));
				item.setTime(cursor.getLong(3));
				item.setCount(1);
				items.add(item);
			}
		} catch (Exception e) {
			Log.w(TAG, "reading sms thread " + threadId + " failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Collections.reverse(items);
		return items;
	}

	/**
	 * Sends text to address; a text longer than one SMS goes out in parts, each reporting to the
	 * same intents.
	 */
	public static void sendSms(Context context, String address, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		if (parts.size() > 1) {
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < parts.size(); i++) {
				sentIntents.add(sentIntent);
				deliveryIntents.add(deliveryIntent);
			}
			smsManager.sendMultipartTextMessage(address, null, parts, sentIntents, deliveryIntents);
		} else {
			smsManager.sendTextMessage(address, null, text, sentIntent, deliveryIntent);
		}
	}

	/**
	 * Stores a message in the SMS provider so it shows in the conversation (type 2 = sent;
	 * status 0 = complete). Returns the new row, or null when the provider refuses the write.
	 */
	public static Uri saveSms(Context context, String address, String body, long date, int type,
			int status) {
		ContentValues values = new ContentValues();
		values.put(SmsContract.ADDRESS, address);
		values.put(SmsContract.BODY, body);
		values.put(SmsContract.DATE, date);
		values.put(SmsContract.TYPE, type);
		values.put(SmsContract.STATUS, status);
		try {
			return context.getContentResolver().insert(SmsContract.CONTENT_URI, values);
		} catch (Exception e) {
			Log.w(TAG, "storing sms failed", e);
			return null;
		}
	}

	/**
	 * The contact's display name for a phone number, or the number itself when no contact has it
	 * (or contacts cannot be read).
	 */
	public static String getContactName(Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			return number;
		}
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String name = cursor.getString(0);
				if (!TextUtils.isEmpty(name)) {
					return name;
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "contact lookup failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return number;
	}
}
