package com.telsalix.bitmapcache.utils;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {
	/**
	 * The per-app memory class of the device in megabytes, the heap an app should stay within.
	 */
	public static int getMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getMemoryClass();
	}
}
