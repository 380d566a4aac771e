/*
 * Contract for width-aware bitmap caches keyed by strings, storing raw bytes.
 */
package com.telsalix.bitmapcache.core;

import android.graphics.drawable.BitmapDrawable;

public interface IDiskCache {
	public boolean contains(String key);

	public void set(String key, byte[] bytes);

	public BitmapDrawable get(String key, int requestWidth);

}
