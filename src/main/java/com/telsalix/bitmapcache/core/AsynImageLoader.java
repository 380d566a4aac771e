/*
 * Loads bitmaps into ImageViews from a memory LRU cache, or else starts background tasks that read
 * a disk cache or the network. Each ImageView's tag holds the task last started for it. A repeat
 * request for the same URL is ignored, and a request for another URL cancels the old task.
 * mIsNeedLoadBitmap is cleared while a bound list scrolls, so container loads start no tasks. On
 * idle it is set again on the main thread and the adapter is refreshed so skipped rows ask again.
 * Placeholder and error drawables come from the caller, else a set resource, else a set color,
 * else DEFAULT_COLOR.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsalix.bitmapcache.core.chrisbanes.BitmapMemoryLruCache;
import com.telsalix.bitmapcache.core.chrisbanes.CacheableBitmapDrawable;
import com.telsalix.bitmapcache.core.chrisbanes.RecyclePolicy;
import com.telsalix.bitmapcache.utils.AsynTaskHandler;

public final class AsynImageLoader {

	static Handler mHandler = new Handler(Looper.getMainLooper());
	private static int DEFAULT_COLOR = 0xFFFFEC8B;
	/**
	 * -1 means unset for these four fields, so opaque white, whose int value is -1, counts as
	 * unset when passed as a color.
	 */
	private int mInitColor = -1;
	private int mInitRes = -1;
	private int mErrorColor = -1;
	private int mErrorRes = -1;
	BaseAdapter mAdapter;
	/**
	 * Cleared by onBusying while a list scrolls; set again by NotifyRunnable.
	 */
	boolean mIsNeedLoadBitmap = true;
	private OnStateChangeListener mOnScrollChangeListener;
	Runnable mRunnable;
	private IDiskCache mDiskLruCache = null;
	private Context mContext;
	private BitmapMemoryLruCache mMemoryCache;

	public AsynImageLoader(Context context, BitmapDiskLruCache diskCache,
			BitmapMemoryLruCache memoryCache) {
		mOnScrollChangeListener = new OnStateChangeListener(this);
		mRunnable = new NotifyRunnable(this);
		this.mContext = context;
		this.mDiskLruCache = diskCache;
		this.mMemoryCache = memoryCache;
	}

	public void destroy() {
	}

	/**
	 * A resource wins over a color, and a color over DEFAULT_COLOR; each call builds a new
	 * drawable.
	 */
	private Drawable getErrorDrawable() {
		if (mErrorRes == -1) {
			if (mErrorColor == -1) {
				return new ColorDrawable(DEFAULT_COLOR);
			} else {
				return new ColorDrawable(mErrorColor);
			}
		}
		return mContext.getResources().getDrawable(mErrorRes);
	}

	private Drawable getInitializeDrawable() {
		if (mInitRes == -1) {
			if (mInitColor == -1) {
				return new ColorDrawable(DEFAULT_COLOR);
			} else {
				return new ColorDrawable(mInitColor);
			}
		}
		return mContext.getResources().getDrawable(mInitRes);
	}

	/**
	 * Starts a separate task each call, with no tag tracking or scroll check; the result goes to
	 * the listener, not to a view.
	 */
	public synchronized void getImage(String url, int reqSize,
			OnLoadImageCallBackListener onLoadImageCallBackListener) {
		AsynTaskHandler asynBitmapGetter = new AsynTaskHandler();
		asynBitmapGetter
				.setDelegate(new BitmapAsynGetterDelegate(mContext, mDiskLruCache,
						mMemoryCache, reqSize, url, RecyclePolicy.ALWAYS,
						onLoadImageCallBackListener));
		asynBitmapGetter.execute();
	}

	public OnStateChangeListener getOnStateChangeListener() {
		return mOnScrollChangeListener;
	}

	/**
	 *
	 * This function is Asynchronous
	 *
	 * It first tries to read the BitmapDrawable from the memory cache and sets it right away if found.
	 * Else it creates an async task that loads it from disk or the network.
	 *
	 */
	public synchronized void loadImage(String url, ImageView imgView, int reqSize,
			Drawable initDrawable, Drawable errorDrawable) {
		loadImage(url, imgView, reqSize, null != initDrawable ? initDrawable
				: getInitializeDrawable(), null != errorDrawable ? errorDrawable
				: getErrorDrawable(), true);
	}

	/**
	 *
	 * This function is Asynchronous
	 *
	 * Like loadImage, but while the container is scrolling no async task is started.
	 *
	 */
	public synchronized void loadImageInContainer(String url, ImageView imgView, int reqSize,
			Drawable initDrawable, Drawable errorDrawable) {
		loadImage(url, imgView, reqSize, null != initDrawable ? initDrawable
				: getInitializeDrawable(), null != errorDrawable ? errorDrawable
				: getErrorDrawable(), false);
	}

	private synchronized void loadImage(String url, ImageView imgView, int reqSize,
			Drawable initDrawable, Drawable errorDrawable, boolean isListViewStop) {
		log("loadImage...... key is " + url);
		// The placeholder is set before any check, so a memory hit just below replaces it at once.
		imgView.setImageDrawable(initDrawable);
		// A live task for this same URL means the load is already under way; any other live task
		// is cancelled before a new one starts.
		BitmapASyncTaskHandler bat = (BitmapASyncTaskHandler) imgView.getTag();
		if (bat != null) {
			if (url.equals(bat.getKey()) && !bat.isCancelled()) {
				return;
			}

			if (!bat.isCancelled()) {
				bat.cancel(true);
			}
		}
		CacheableBitmapDrawable bmapDrawable = mMemoryCache.get(url);
		if (bmapDrawable != null) {
			log("Bitmap get on memory lrucache.....");
			imgView.setImageDrawable(bmapDrawable);
		} else {
			// isListViewStop is true for loadImage and false for loadImageInContainer, so only
			// container loads wait for scrolling to stop; a skipped view keeps its placeholder
			// until the adapter refresh asks again.
			if (isListViewStop || mIsNeedLoadBitmap) {
				BitmapASyncTaskHandler handler = new BitmapASyncTaskHandler(this,
						url);
				handler.setDelegate(new BitmapAsynDelegateWithMemoryDiskLruCacheDiskLRUCacheAndNetWork(
						mDiskLruCache, mMemoryCache, RecyclePolicy.ALWAYS,
						imgView, url, errorDrawable, reqSize, initDrawable));
				// The tag is set before execute so a later call for this view can find and cancel
				// the task.
				imgView.setTag(handler);
				handler.execute();
			} else {
				log(" list view is scroll.....");
			}
		}
	}

	/**
	 * Reads through the caller's diskCache instead of the loader's own; the placeholder is set
	 * only when a task starts, and only the scroll flag decides whether one does.
	 */
	public synchronized void loadImageInContainerWithCustomDiskCache(
			IDiskCache diskCache, String url, ImageView imgView, int reqSize,
			Drawable initDrawable, Drawable errorDrawable) {
		Drawable defaultInitDrawable = null != initDrawable ? initDrawable
				: getInitializeDrawable();
		BitmapASyncTaskHandler bat = (BitmapASyncTaskHandler) imgView.getTag();
		if (bat != null) {
			if (url.equals(bat.getKey()) && !bat.isCancelled()) {
				return;
			}

			if (!bat.isCancelled()) {
				bat.cancel(true);
			}
		}
		CacheableBitmapDrawable bmapDrawable = mMemoryCache.get(url);
		if (bmapDrawable != null) {
			log("Bitmap get on memory lrucache.....");
			imgView.setImageDrawable(bmapDrawable);
		} else {
			if (mIsNeedLoadBitmap) {
				imgView.setImageDrawable(initDrawable);
				BitmapASyncTaskHandler handler = new BitmapASyncTaskHandler(this,
						url);
				handler.setDelegate(new BitmapAsynDelegateWithMemoryDiskLruCacheAndDiskCache(
						diskCache, mMemoryCache, RecyclePolicy.ALWAYS, imgView,
						url, defaultInitDrawable, reqSize, errorDrawable));
				imgView.setTag(handler);
				handler.execute();
			}
		}

	}

	static void log(String info) {
		Log.e("DiskLruCache", info);
	}

	/**
	 * Set by AsyncImageLoaderUtils.bindWithListView so NotifyRunnable has a list to refresh.
	 */
	void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * Set the color shown when loading fails; used when no error resource is set.
	 */
	public void setErrorColor(int color) {
		mErrorColor = color;
	}

	/**
	 * Set the drawable resource shown when loading fails.
	 */
	public void setErrorResource(int resid) {
		mErrorRes = resid;
	}

	/**
	 * Set the color shown in the ImageView while loading; used when no init resource is set.
	 */
	public void setInitColor(int color) {
		mInitColor = color;
	}

	/**
	 * Set the drawable resource shown in the ImageView while loading.
	 */
	public void setInitResource(int resid) {
		mInitRes = resid;
	}

	/**
	 * Task keyed by the URL it loads; stored in the ImageView tag so later calls can compare and
	 * cancel it.
	 */
	static class BitmapASyncTaskHandler extends AsynTaskHandler {
		final AsynImageLoader imageLoader;
		public String mKey;

		public BitmapASyncTaskHandler(AsynImageLoader imgLoader, String key) {
			this.imageLoader = imgLoader;
			this.mKey = key;
		}

		public String getKey() {
			return this.mKey;
		}
	}

	public interface OnLoadImageCallBackListener {
		public void onFailure(String key, int id);

		public void onSuccess(String key, BitmapDrawable bmpDrawable);
	}

	public static class OnStateChangeListener {
		final AsynImageLoader imageLoader;

		public OnStateChangeListener(AsynImageLoader imgLoader) {
			this.imageLoader = imgLoader;
		}

		public void onBusying() {
			imageLoader.mIsNeedLoadBitmap = false;
		}

		/**
		 * Removing any pending run before posting leaves at most one refresh queued on the main
		 * thread, however many idle events arrive.
		 */
		public void onIdle() {
			AsynImageLoader.mHandler.removeCallbacks(imageLoader.mRunnable);
			AsynImageLoader.mHandler.post(imageLoader.mRunnable);
		}
	}
}
