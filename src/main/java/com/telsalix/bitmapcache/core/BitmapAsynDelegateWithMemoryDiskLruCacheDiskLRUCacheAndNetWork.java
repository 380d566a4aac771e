/*
 * Resolves an image for an ImageView through a disk cache, falls back to a network download, and
 * shows the result with a fade. doInBackground tries the disk cache first. On a miss it downloads
 * bytes with BitmapGetter, writes them to the disk cache, resizes them to the requested width and
 * stores the drawable in the shared memory cache. Download and decode failures yield the error
 * drawable, so onPostExecute shows that instead of leaving the view unchanged. onCancelled and
 * null results only clear the view's tag.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.telsalix.bitmapcache.core.chrisbanes.BitmapMemoryLruCache;
import com.telsalix.bitmapcache.core.chrisbanes.CacheableBitmapDrawable;
import com.telsalix.bitmapcache.core.chrisbanes.RecyclePolicy;
import com.telsalix.bitmapcache.interf.IBitmapGetter;
import com.telsalix.bitmapcache.utils.AsynTaskHandler.BaseAsynTaskDelegate;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.telsalix.bitmapcache.utils.LogManager;

import java.lang.ref.WeakReference;

public class BitmapAsynDelegateWithMemoryDiskLruCacheDiskLRUCacheAndNetWork
		extends BaseAsynTaskDelegate {

	/**
	 * Weak so an in-flight download does not keep the view alive; reads check for null.
	 */
	private WeakReference<ImageView> mImageView;
	private String mKey;
	private int mRequestWidth;

	private IDiskCache mDiskBitmapCache;

	private BitmapMemoryLruCache mMemoryCache;
	private Context mContext;

	private Drawable mErrorDrawable;
	private Drawable mInitializedDrawable;

	private RecyclePolicy mPolicy;

	public BitmapAsynDelegateWithMemoryDiskLruCacheDiskLRUCacheAndNetWork(
			IDiskCache diskBitmapCache, BitmapMemoryLruCache memoryCache,
			RecyclePolicy policy, ImageView imageView, String key,
			Drawable errorDrawable, int requestWidth,
			Drawable initializedDrawable) {
		this.mImageView = new WeakReference<ImageView>(imageView);
		this.mKey = key;
		this.mInitializedDrawable = initializedDrawable;
		this.mErrorDrawable = errorDrawable;
		this.mRequestWidth = requestWidth;
		this.mContext = imageView.getContext();
		this.mDiskBitmapCache = diskBitmapCache;
		this.mMemoryCache = memoryCache;
		this.mPolicy = policy;
	}

	public BitmapAsynDelegateWithMemoryDiskLruCacheDiskLRUCacheAndNetWork(
			IBitmapGetter bitmapGetter, IDiskCache diskBitmapCache,
			BitmapMemoryLruCache memoryCache, ImageView imageView, String key) {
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
			// The fade starts from the placeholder whatever the view currently shows; with no
			// placeholder a solid ColorDrawable is used instead.
			Drawable initDrawable = mInitializedDrawable;

			if (mInitializedDrawable == null) {
				if (mInitializedDrawable != null) {
					initDrawable = mInitializedDrawable;
				} else {
					initDrawable = new ColorDrawable(0xff666666);
				}
			}

			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					initDrawable, drawable });
			view.setImageDrawable(td);
			td.startTransition(300);
			clearTag();
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		LogManager.e("BitmapAsyncDelegate doInBackground...key is " + mKey);
		BitmapDrawable drawable = mDiskBitmapCache.get(mKey, mRequestWidth);
		Drawable resultDrawable = null;
		CacheableBitmapDrawable cacheableDrawable = null;
		if (drawable != null) {
			LogManager.e("Get Bitmap From DiskBitmapCache Success." + mKey);

			cacheableDrawable = CacheableBitmapDrawable.newInstance(mKey,
					mContext, drawable.getBitmap(), mPolicy, 0);
			resultDrawable = cacheableDrawable;
			mMemoryCache.put(cacheableDrawable);
		} else {
			LogManager.e("Get Bitmap From DiskBitmapCache Failure." + mKey);
			BitmapGetter bitmapGetter = new BitmapGetter();
			byte[] buf = bitmapGetter.getBitmapByteArray(mKey);
			if (buf == null) {
				LogManager.e("Get Bitmap From NetWork Failure!" + mKey);
				// A failed download returns the error drawable rather than null, so the view still
				// changes; nothing is cached.
				resultDrawable = mErrorDrawable;
			} else {
				LogManager.e("Get Bitmap From NetWork Success!" + mKey
						+ buf.length);
				try {
					// Raw downloaded bytes are cached before decoding, so a later disk hit is
					// resized afresh to whatever width that request asks for.
					mDiskBitmapCache.set(mKey, buf);
					Bitmap bmp = BitmapUtils.resizeBitmap(buf, mRequestWidth,
							true);
					cacheableDrawable = CacheableBitmapDrawable.newInstance(
							mKey, mContext, bmp, mPolicy, 0);
					resultDrawable = cacheableDrawable;
					mMemoryCache.put(cacheableDrawable);
				} catch (Exception e) {
					e.printStackTrace();
					// A decode or cache-write exception degrades to the error drawable, which is
					// then shown but not put in the memory cache.
					resultDrawable = mErrorDrawable;
				}

			}
		}
		return resultDrawable;
	}

	@Override
	public void onCancelled(Object result) {
		super.onCancelled(result);
		// Cancellation still resets the tag, as the post-execute path would have.
		clearTag();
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
