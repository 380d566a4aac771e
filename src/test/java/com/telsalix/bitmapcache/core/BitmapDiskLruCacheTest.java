package com.telsalix.bitmapcache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The image cache's disk round trip through the real DiskLruCache. */
@RunWith(RobolectricTestRunner.class)
public class BitmapDiskLruCacheTest {
	@Test
	public void storesAndReadsBackAScaledBitmapByUrl() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, png);

		BitmapDiskLruCache cache = new BitmapDiskLruCache(context);
		String url = "http://images.example/wallpaper/1.png?size=large";
		assertFalse(cache.contains(url));
		assertNull(cache.get(url, 100));
		cache.set(url, png.toByteArray());
		assertTrue(cache.contains(url));

		// A second cache on the same directory sees the committed entry.
		BitmapDrawable drawable = new BitmapDiskLruCache(context, new File(context.getFilesDir(), "bitmapDiskLruCache"), 1)
				.get(url, 100);
		assertNotNull(drawable);
		assertEquals(100, drawable.getBitmap().getWidth());
		assertEquals(Color.RED, drawable.getBitmap().getPixel(10, 10));
	}
}
