package com.telsalix.bitmapcache.utils;

import android.util.Log;

/**
 * Log output of the image cache library, all under one tag.
 */
public class LogManager {
	private static final String TAG = "BitmapCache";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
