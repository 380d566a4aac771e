package unnamed;

import java.security.SecureRandom;

/**
 * The oauth_nonce and oauth_timestamp of an OAuth 1.0a request (RFC 5849 3.3).
 */
public class OAuthNonceUtils {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 32 random hex digits (128 bits), so no two requests with the same timestamp share a nonce.
	 */
	public static String generateNonce() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder nonce = new StringBuilder(32);
		for (byte b : bytes) {
			nonce.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
		}
		return nonce.toString();
	}

	/**
	 * Whole seconds since 1970-01-01 UTC, as decimal text.
	 */
	public static String generateTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}
}
