package com.rendalia.lockscreen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SMS store for the message tests (authority "sms", registered with
 * Robolectric.setupContentProvider): one table as the system's provider keeps it, content://sms
 * for every message, content://sms/inbox and content://sms/sent for the received and the sent
 * ones. A message gets the thread of its address, and every insert notifies content://sms/ID, as
 * the system's provider does.
 */
public class MessagesSmsProvider extends ContentProvider {
	private SQLiteDatabase db;

	/**
	 * Registers the SMS store holding an earlier conversation with historyAddress: a message read
	 * an hour ago and the reply sent to it. Robolectric registers a provider only after
	 * MainApplication started, so the app's observer takes the inbox as it stands at this first
	 * change, as it would take it at the start on a phone.
	 */
	public static void install(String historyAddress) {
		smsService();
		Robolectric.setupContentProvider(MessagesSmsProvider.class, "sms");
		long hourAgo = System.currentTimeMillis() - 3_600_000;
		receive(historyAddress, "already read", hourAgo);
		ContentValues sent = new ContentValues();
		sent.put("address", historyAddress);
		sent.put("body", "ok");
		sent.put("date", hourAgo + 60_000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/sent"), sent);
		ShadowLooper.idleMainLooper();
	}

	public static void install() {
		install("+15550100");
	}

	/**
	 * The phone's SMS service ("isms"), which SmsManager asks for the subscription that sends (for
	 * divideMessage); Robolectric's ShadowSmsManager records what is sent. Every other question
	 * gets the plain answer: no, zero, nothing.
	 */
	@SuppressWarnings("unchecked")
	static void smsService() {
		try {
			Class<? extends IInterface> isms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
			Binder binder = new Binder();
			Object service = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] { isms }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getPreferredSmsSubscription":
					return 1;
				case "asBinder":
					return binder;
				case "toString":
					return "isms";
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return Boolean.FALSE;
				} else if (type == int.class) {
					return Integer.valueOf(0);
				} else if (type == long.class) {
					return Long.valueOf(0);
				}
				return null;
			});
			ShadowServiceManager.addBinderService("isms", isms, (IInterface) service);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The phone stores a received SMS in its inbox, as the system does. */
	public static void receive(String address, String body, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	/** The messages stored for an address, oldest first, each as "type:body". */
	public static List<String> stored(String address) {
		List<String> out = new ArrayList<>();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
				new String[] { "type", "body" }, "address = ?", new String[] { address }, "_id ASC")) {
			while (c.moveToNext()) {
				out.add(c.getInt(0) + ":" + c.getString(1));
			}
		}
		return out;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
				+ " body TEXT, date INTEGER, type INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1)");
		return true;
	}

	/** The type a path stands for: 1 inbox, 2 sent, 0 all. */
	private static int typeOf(Uri uri) {
		String box = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		return "inbox".equals(box) ? 1 : "sent".equals(box) ? 2 : 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int type = typeOf(uri);
		if (type != 0) {
			selection = "type = " + type + (selection == null ? "" : " AND (" + selection + ")");
		}
		return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		int type = typeOf(uri);
		if (type != 0) {
			row.put("type", type);
		} else if (!row.containsKey("type")) {
			row.put("type", 1);
		}
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		if (!row.containsKey("thread_id")) {
			row.put("thread_id", threadOf(row.getAsString("address")));
		}
		long id = db.insert("sms", null, row);
		Uri inserted = ContentUris.withAppendedId(Uri.parse("content://sms"), id);
		getContext().getContentResolver().notifyChange(inserted, null);
		return inserted;
	}

	private long threadOf(String address) {
		try (Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address = ? LIMIT 1", new String[] { address })) {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		}
		try (Cursor c = db.rawQuery("SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("sms", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("sms", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
