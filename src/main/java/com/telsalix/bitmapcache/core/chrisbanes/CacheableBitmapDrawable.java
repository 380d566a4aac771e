package com.telsalix.bitmapcache.core.chrisbanes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A BitmapDrawable that knows the key (url) it was loaded for and whether it is in a memory cache
 * and shown. When its RecyclePolicy allows, the bitmap is recycled on the main thread once the
 * drawable is neither cached nor shown, and only after it has been shown at least once: a
 * drawable put in the cache by a background load and evicted before its view got it is left to
 * the garbage collector, so the view never gets a recycled bitmap.
 *
 * Shown means a CacheableImageView reports it as displayed, or its Drawable.Callback leads (also
 * through the LayerDrawable or TransitionDrawable that holds it) to a view.
 */
public class CacheableBitmapDrawable extends BitmapDrawable {
	private static Handler sMainHandler;

	private final String mUrl;
	private final RecyclePolicy mPolicy;
	// Where the bitmap came from; 0 when unknown. Kept as given.
	private final int mSource;

	private boolean mCached;
	private int mDisplayingCount;
	private boolean mHasBeenDisplayed;

	private final Runnable mCheckStateRunnable = new Runnable() {
		@Override
		public void run() {
			recycleIfUnused();
		}
	};

	CacheableBitmapDrawable(String url, Context context, Bitmap bitmap,
			RecyclePolicy policy, int source) {
		super(context.getResources(), bitmap);
		this.mUrl = url;
		this.mPolicy = policy;
		this.mSource = source;
	}

	/**
	 * Wraps the bitmap for the memory cache under key; null when there is no bitmap.
	 */
	public static CacheableBitmapDrawable newInstance(String key,
			Context context, Bitmap bitmap, RecyclePolicy policy, int source) {
		if (bitmap == null) {
			return null;
		}
		return new CacheableBitmapDrawable(key, context, bitmap, policy, source);
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Bytes of bitmap memory, as counted by the memory cache.
	 */
	int getMemorySize() {
		Bitmap bitmap = getBitmap();
		return (bitmap != null) ? Math.max(1, bitmap.getByteCount()) : 1;
	}

	public synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * Called by BitmapMemoryLruCache when the drawable goes in or out of the cache.
	 */
	synchronized void setCached(boolean cached) {
		mCached = cached;
		if (!cached) {
			scheduleCheckState();
		}
	}

	/**
	 * Called by CacheableImageView (on the main thread) when it starts or stops showing the
	 * drawable.
	 */
	public synchronized void setBeingUsed(boolean beingUsed) {
		if (beingUsed) {
			mDisplayingCount++;
			mHasBeenDisplayed = true;
		} else if (mDisplayingCount > 0) {
			mDisplayingCount--;
		}
		if (mDisplayingCount == 0) {
			scheduleCheckState();
		}
	}

	public synchronized boolean isBeingDisplayed() {
		return mDisplayingCount > 0 || reachesView();
	}

	@Override
	public void draw(Canvas canvas) {
		synchronized (this) {
			mHasBeenDisplayed = true;
		}
		super.draw(canvas);
	}

	/**
	 * Whether the callback chain ends at something other than a drawable, which is the view that
	 * shows this drawable, directly or through the drawables that hold it.
	 */
	private boolean reachesView() {
		Drawable.Callback callback = getCallback();
		while (callback instanceof Drawable) {
			callback = ((Drawable) callback).getCallback();
		}
		return callback != null;
	}

	/**
	 * The check runs later on the main thread, where views draw, so a drawable moved from one
	 * view to another in one pass is not recycled in between.
	 */
	private void scheduleCheckState() {
		if (!mPolicy.canRecycle()) {
			return;
		}
		Handler handler = getMainHandler();
		handler.removeCallbacks(mCheckStateRunnable);
		handler.post(mCheckStateRunnable);
	}

	private synchronized void recycleIfUnused() {
		if (mPolicy.canRecycle() && mHasBeenDisplayed && !mCached
				&& !isBeingDisplayed() && hasValidBitmap()) {
			getBitmap().recycle();
		}
	}

	private static synchronized Handler getMainHandler() {
		if (sMainHandler == null
				|| sMainHandler.getLooper() != Looper.getMainLooper()) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		return sMainHandler;
	}

	@Override
	public String toString() {
		return "CacheableBitmapDrawable{url=" + mUrl + ", source=" + mSource
				+ ", cached=" + mCached + ", displaying=" + mDisplayingCount
				+ "}";
	}
}
