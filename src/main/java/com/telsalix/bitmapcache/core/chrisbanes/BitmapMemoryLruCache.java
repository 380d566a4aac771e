package com.telsalix.bitmapcache.core.chrisbanes;

import android.util.LruCache;

/**
 * Memory cache of CacheableBitmapDrawables by their key (url), limited to a number of bytes of
 * bitmap memory. A drawable knows while it is in the cache, so one that is removed or evicted can
 * recycle its bitmap once no view shows it. Safe to use from any thread.
 */
public class BitmapMemoryLruCache {
	private final LruCache<String, CacheableBitmapDrawable> mCache;

	public BitmapMemoryLruCache(int maxBytes) {
		mCache = new LruCache<String, CacheableBitmapDrawable>(maxBytes) {
			@Override
			protected int sizeOf(String key, CacheableBitmapDrawable value) {
				return value.getMemorySize();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					CacheableBitmapDrawable oldValue,
					CacheableBitmapDrawable newValue) {
				// Putting the same drawable again under its key keeps it cached.
				if (oldValue != newValue) {
					oldValue.setCached(false);
				}
			}
		};
	}

	/**
	 * The cached drawable for the key, or null. A drawable whose bitmap is gone is dropped.
	 */
	public CacheableBitmapDrawable get(String key) {
		if (key == null) {
			return null;
		}
		CacheableBitmapDrawable drawable = mCache.get(key);
		if (drawable != null && !drawable.hasValidBitmap()) {
			mCache.remove(key);
			drawable = null;
		}
		return drawable;
	}

	/**
	 * Caches the drawable under its own key, replacing any drawable cached for that key. Returns
	 * the drawable replaced, or null. A null drawable or one without a usable bitmap is not
	 * cached.
	 */
	public CacheableBitmapDrawable put(CacheableBitmapDrawable drawable) {
		if (drawable == null || drawable.getUrl() == null
				|| !drawable.hasValidBitmap()) {
			return null;
		}
		// Marked before it goes in, as the put may evict the drawable itself when it is larger
		// than the whole cache.
		drawable.setCached(true);
		return mCache.put(drawable.getUrl(), drawable);
	}
}
