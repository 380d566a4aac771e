package com.telsalix.bitmapcache.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Reads the stream to its end and closes it; returns all the bytes read.
	 */
	public static byte[] transfer(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			closeStream(in);
		}
		return out.toByteArray();
	}

	/**
	 * Copies the stream to the output until its end; neither is closed. Returns the byte count.
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long count = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * Closes the stream if there is one, ignoring errors.
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
