package com.rendalia.lockscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts for the message tests (authority "com.android.contacts"): answers the
 * phone-number lookup (content://com.android.contacts/phone_lookup/NUMBER) with the contact's
 * display name.
 */
public class MessagesContactsProvider extends ContentProvider {
	static final Map<String, String> names = new HashMap<>();

	/** Registers the contacts with one contact: name with the phone number number. */
	public static void install(String number, String name) {
		names.clear();
		names.put(number, name);
		Robolectric.setupContentProvider(MessagesContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		if (uri.getPathSegments().size() == 2 && "phone_lookup".equals(uri.getPathSegments().get(0))) {
			String name = names.get(uri.getLastPathSegment());
			if (name != null) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = ContactsContract.PhoneLookup.DISPLAY_NAME.equals(projection[i]) ? name : null;
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
