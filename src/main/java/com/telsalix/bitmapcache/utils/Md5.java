package com.telsalix.bitmapcache.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes, as 32 lower-case hex digits.
 */
public class Md5 {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String encode(String str) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new IllegalStateException(e);
		}
		byte[] hash = digest.digest(str.getBytes(StandardCharsets.UTF_8));
		char[] out = new char[hash.length * 2];
		for (int i = 0; i < hash.length; i++) {
			out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[hash[i] & 0x0f];
		}
		return new String(out);
	}
}
