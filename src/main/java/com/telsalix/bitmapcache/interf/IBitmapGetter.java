package com.telsalix.bitmapcache.interf;

/**
 * Fetches the raw bytes of an image from its URL. Blocks until the bytes are read; null means the
 * fetch failed or returned no body.
 */
public interface IBitmapGetter {
	public byte[] getBitmapByteArray(String urlString);
}
