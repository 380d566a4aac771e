/*
 * Reads bitmaps from local image files, treating each key as a file path and decoding the file
 * resized for the requested width.
 */
package com.telsalix.bitmapcache.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telsalix.bitmapcache.utils.BitmapUtils;

import java.io.File;

public class DiskCache implements IDiskCache {
	private Context mContext;

	public DiskCache(Context context) {
		this.mContext = context;
	}

	@Override
	public boolean contains(String key) {
		// A key counts as present only when it names an existing regular file; directories do not
		// match.
		File diskCacheDir = new File(key);
		return diskCacheDir.exists() && diskCacheDir.isFile();
	}

	@Override
	public BitmapDrawable get(String key, int requestWidth) {
		BitmapDrawable result = null;
		if (contains(key)) {
			Bitmap bitmap = BitmapUtils.resizeBitmap(key, requestWidth, true);
			if (bitmap != null) {
				result = new BitmapDrawable(mContext.getResources(), bitmap);
			}

		}
		return result;
	}

	@Override
	public void set(String key, byte[] bytes) {
		throw new RuntimeException("");
	}

}
