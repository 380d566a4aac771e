/*
 * Loads a bitmap for an ImageView from a disk cache, copies it into the shared memory LRU cache,
 * then shows it. doInBackground yields a CacheableBitmapDrawable or null. onPostExecute fades a
 * result in via setBitmap or, on a miss, only clears the view's tag, so the tag is reset whenever
 * a request ends with the view still alive.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.telsalix.bitmapcache.core.chrisbanes.BitmapMemoryLruCache;
import com.telsalix.bitmapcache.core.chrisbanes.CacheableBitmapDrawable;
import com.telsalix.bitmapcache.core.chrisbanes.RecyclePolicy;
import com.telsalix.bitmapcache.utils.AsynTaskHandler.BaseAsynTaskDelegate;
import com.telsalix.bitmapcache.utils.LogManager;

import java.lang.ref.WeakReference;

public class BitmapAsynDelegateWithMemoryDiskLruCacheAndDiskCache extends
		BaseAsynTaskDelegate {
	/**
	 * Held weakly so a pending load does not keep the view alive; each use checks for null.
	 */
	private WeakReference<ImageView> mImageView;
	private String mKey;
	private int mRequestWidth;

	private IDiskCache mDiskBitmapCache;

	private BitmapMemoryLruCache mMemoryCache;
	/**
	 * Taken from the view up front so doInBackground can build drawables even after the view is
	 * collected; imageView must therefore be non-null.
	 */
	private Context mContext;

	private Drawable mInitializedDrawable;
	private Drawable mErrorDrawable;

	private RecyclePolicy mPolicy;

	public BitmapAsynDelegateWithMemoryDiskLruCacheAndDiskCache(
			IDiskCache diskBitmapCache, BitmapMemoryLruCache memoryCache,
			RecyclePolicy policy, ImageView imageView, String key,
			Drawable errorDrawable, int requestWidth,
			Drawable initializedDrawable) {
		this.mImageView = new WeakReference<ImageView>(imageView);
		this.mKey = key;
		this.mErrorDrawable = errorDrawable;
		this.mRequestWidth = requestWidth;
		this.mContext = imageView.getContext();
		this.mDiskBitmapCache = diskBitmapCache;
		this.mMemoryCache = memoryCache;
		this.mPolicy = policy;
		this.mInitializedDrawable = initializedDrawable;
	}

	private void clearTag() {
		ImageView view = mImageView.get();
		if (view != null) {
			view.setTag(null);
		}
	}

	private void setBitmap(Drawable drawable) {
		ImageView view = mImageView.get();
		if (view != null) {
			// The fade source falls back from the view's current drawable to the placeholder, then
			// to the error drawable; for example, an empty view with only an error drawable fades
			// from that.
			Drawable initDrawable = view.getDrawable();
			if (initDrawable == null) {
				if (mInitializedDrawable != null) {
					initDrawable = mInitializedDrawable;
				} else {
					initDrawable = mErrorDrawable;
				}
			}
			// With nothing to fade from, the image is set directly without a transition.
			if (initDrawable == null) {
				view.setImageDrawable(drawable);
				clearTag();
				return;
			}

			final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					initDrawable, drawable });
			
			view.setImageDrawable(td);
			// Queued on the view's message queue, so the 300 ms fade starts after this call
			// returns.
			view.post(new Runnable() {

				@Override
				public void run() {
					td.startTransition(300);
				}
			});
			
			clearTag();
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		LogManager.e("BitmapAsyncDelegate doInBackground...key is " + mKey);
		BitmapDrawable drawable = mDiskBitmapCache.get(mKey, mRequestWidth);
		CacheableBitmapDrawable cacheableDrawable = null;
		if (drawable != null) {
			LogManager.e("Get Bitmap From DiskBitmapCache Success.");
			cacheableDrawable = CacheableBitmapDrawable.newInstance(mKey,
					mContext, drawable.getBitmap(), mPolicy, 0);
			mMemoryCache.put(cacheableDrawable);
		}
		return cacheableDrawable;
	}

	@Override
	public void onPostExecute(Object result) {
		if (result != null) {
			setBitmap((Drawable) result);
		} else {
			clearTag();
		}
	}

}
