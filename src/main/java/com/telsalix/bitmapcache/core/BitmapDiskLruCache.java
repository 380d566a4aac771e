/*
 * Stores encoded image bytes in a DiskLruCache with one value per entry and decodes them to
 * width-limited BitmapDrawables on read. Each key goes through Md5.encode before reaching the
 * cache, so callers can pass arbitrary strings such as URLs. The public methods that touch the
 * cache are synchronized, which serializes reads and writes on one instance. I/O failures are
 * printed and become false or null rather than propagating.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jakewharton.disklrucache.DiskLruCache;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.telsalix.bitmapcache.utils.IoUtils;
import com.telsalix.bitmapcache.utils.Md5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapDiskLruCache implements IDiskCache {
	private DiskLruCache mDiskLruCache;
	private Context mContext;

	public void close() {

	}

	public BitmapDiskLruCache(Context context) throws IOException {
		File cacheDir = new File(context.getFilesDir(), "bitmapDiskLruCache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// App version 0 and one value per entry; the size limit is 30 MiB, that is 31,457,280
		// bytes.
		mDiskLruCache = DiskLruCache.open(cacheDir, 0, 1, 1024 * 1024 * 30);
		this.mContext = context;
	}

	public BitmapDiskLruCache(Context context, DiskLruCache diskLruCache) {
		this.mDiskLruCache = diskLruCache;
		this.mContext = context;
	}

	public BitmapDiskLruCache(Context context, File cacheDir, int maxSizeMb)
			throws IOException {
		if (!cacheDir.isDirectory()) {
			throw new RuntimeException("Must pass a directory.");
		}
		// Size is computed in int arithmetic: 10 gives 10,485,760 bytes, and values up to 2047
		// stay within int range.
		mDiskLruCache = DiskLruCache.open(cacheDir, 0, 1, 1024 * 1024
				* maxSizeMb);
		this.mContext = context;
	}

	/**
	 * Checks if a specific key exist in the cache.
	 * 
	 * @return true if key exists in cache. False otherwise.
	 */
	@Override
	public synchronized boolean contains(String key) {
		try {
			final String cacheKey = Md5.encode(key);
			DiskLruCache.Snapshot snapshot = mDiskLruCache.get(cacheKey);
			if (snapshot != null) {
				// A snapshot holds open streams, so it is closed as soon as presence is known.
				snapshot.close();
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public synchronized BitmapDrawable get(String key, int requestWidth) {
		BitmapDrawable result = null;
		String mCacheKey = Md5.encode(key);
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = mDiskLruCache.get(mCacheKey);

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (snapshot != null) {
			// Value index 0 is the only one in caches opened by the constructors here.
			InputStream snInputStream = snapshot.getInputStream(0);
			try {
				Bitmap bitmap = BitmapUtils.resizeBitmap(
						IoUtils.transfer(snInputStream), requestWidth, true);
				result = (bitmap != null) ? new BitmapDrawable(
						mContext.getResources(), bitmap) : null;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	public boolean remove(String key) {
		return false;
	}



	@Override
	public synchronized void set(String key, byte[] bytes) {
		String mCacheKey = Md5.encode(key);

		OutputStream out = null;
		try {
			DiskLruCache.Editor e = mDiskLruCache.edit(mCacheKey);

			out = e.newOutputStream(0);

			long count = IoUtils.copy(new ByteArrayInputStream(bytes), out);

			System.out.println("count is " + count);

			out.flush();
			e.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeStream(out);

		}

	}
}
