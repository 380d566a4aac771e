package com.telsalix.bitmapcache.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images scaled to a requested width. The image is first decoded with the largest
 * power-of-two inSampleSize that keeps it at least width pixels wide, so a large image never
 * takes its full size in memory. With exact true the result is then scaled to exactly width
 * pixels wide, keeping the aspect ratio (a smaller image is enlarged); with exact false it is
 * left at the sampled size. A width of 0 or less decodes at full size. Returns null when the data
 * cannot be decoded.
 */
public class BitmapUtils {

	public static Bitmap resizeBitmap(Resources res, int resId, int width,
			boolean exact) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Pixel sizes of the image itself, not scaled to the screen density.
		options.inScaled = false;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		prepareDecode(options, width);
		return scale(BitmapFactory.decodeResource(res, resId, options), width,
				exact);
	}

	public static Bitmap resizeBitmap(String path, int width, boolean exact) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		prepareDecode(options, width);
		return scale(BitmapFactory.decodeFile(path, options), width, exact);
	}

	public static Bitmap resizeBitmap(byte[] data, int width, boolean exact) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		prepareDecode(options, width);
		return scale(BitmapFactory.decodeByteArray(data, 0, data.length,
				options), width, exact);
	}

	/**
	 * Turns bounds-only options into options for the real decode at the sample size for width.
	 */
	private static void prepareDecode(BitmapFactory.Options options, int width) {
		options.inSampleSize = calculateInSampleSize(options.outWidth, width);
		options.inJustDecodeBounds = false;
	}

	static int calculateInSampleSize(int imageWidth, int width) {
		int sampleSize = 1;
		if (width > 0 && imageWidth > 0) {
			while (imageWidth / (sampleSize * 2) >= width) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}

	private static Bitmap scale(Bitmap bitmap, int width, boolean exact) {
		if (bitmap == null || !exact || width <= 0
				|| bitmap.getWidth() == width) {
			return bitmap;
		}
		int height = Math.max(1,
				Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
