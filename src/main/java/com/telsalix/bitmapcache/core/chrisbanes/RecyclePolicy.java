package com.telsalix.bitmapcache.core.chrisbanes;

/**
 * Whether a CacheableBitmapDrawable may recycle its bitmap once it is neither cached nor shown.
 */
public enum RecyclePolicy {
	/** The bitmap is never recycled; the garbage collector frees it. */
	DISABLED,
	/** The bitmap is recycled as soon as nothing caches or shows it. */
	ALWAYS;

	public boolean canRecycle() {
		return this != DISABLED;
	}
}
