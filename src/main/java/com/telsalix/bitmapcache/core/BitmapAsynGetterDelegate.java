/*
 * Fetches an image for a key without any view: it tries the disk cache, then a network download,
 * and reports the outcome to an OnLoadImageCallBackListener. Downloaded bytes are written to the
 * disk cache before being resized to the requested width. The result is a plain BitmapDrawable
 * handed to the listener; nothing in this path puts it into the memory cache.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telsalix.bitmapcache.core.AsynImageLoader.OnLoadImageCallBackListener;
import com.telsalix.bitmapcache.core.chrisbanes.BitmapMemoryLruCache;
import com.telsalix.bitmapcache.core.chrisbanes.RecyclePolicy;
import com.telsalix.bitmapcache.utils.AsynTaskHandler.BaseAsynTaskDelegate;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.telsalix.bitmapcache.utils.LogManager;

public class BitmapAsynGetterDelegate extends BaseAsynTaskDelegate {

	private IDiskCache mDiskBitmapCache;

	private BitmapMemoryLruCache mMemoryCache;
	private Context mContext;

	/**
	 * Public and may be null; onPostExecute then skips reporting.
	 */
	public OnLoadImageCallBackListener mListener;

	private String mKey;
	private int mRequestWidth;
	private RecyclePolicy mPolicy;

	public BitmapAsynGetterDelegate(Context context,
			IDiskCache diskBitmapCache, BitmapMemoryLruCache memoryCache,
			int requestWidth, String key, RecyclePolicy policy,
			OnLoadImageCallBackListener listener) {
		this.mDiskBitmapCache = diskBitmapCache;
		this.mMemoryCache = memoryCache;
		this.mRequestWidth = requestWidth;
		this.mKey = key;
		this.mContext = context;
		this.mPolicy = policy;
		this.mListener = listener;
	}

	@Override
	public Object doInBackground(Object... params) {
		BitmapDrawable drawable = mDiskBitmapCache.get(mKey, mRequestWidth);
		if (drawable == null) {
			LogManager.e("Get Bitmap From DiskBitmapCache Failure.");

			BitmapGetter bitmapGetter = new BitmapGetter();
			byte[] buf = bitmapGetter.getBitmapByteArray(mKey);
			if (buf == null) {
				LogManager.e("Get Bitmap From NetWork Failure!");

				drawable = null;
			} else {
				LogManager.e("Get Bitmap From NetWork Success!");

				try {
					mDiskBitmapCache.set(mKey, buf);
					Bitmap bmp = BitmapUtils.resizeBitmap(buf, mRequestWidth,
							true);
					drawable = new BitmapDrawable(bmp);
				} catch (Exception e) {
					e.printStackTrace();
					drawable = null;
				}

			}
		}
		return drawable;
	}

	@Override
	public void onPostExecute(Object result) {
		if (mListener != null) {
			if (result == null) {
				// Every failure, whether disk miss with failed download or decode error, reaches
				// the listener with the key and code 0.
				mListener.onFailure(mKey, 0);
			} else {
				mListener.onSuccess(mKey, (BitmapDrawable) result);
			}

		}
	}

}
