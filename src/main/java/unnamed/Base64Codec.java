package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base64 with the standard alphabet (RFC 4648 section 4) and '=' padding. It works on groups: 3
 * bytes become 4 characters, 4 characters become up to 3 bytes. The options bits belong to the
 * caller (Base64OutputStream) and leave the alphabet the same.
 */
public class Base64Codec {
	/** Decodabet value of a white-space character, which a decoder skips. */
	static final byte WHITE_SPACE = -5;
	/** Decodabet value of the padding character '='. */
	static final byte PADDING = -1;
	/** Decodabet value of any other character that is not in the alphabet. */
	static final byte INVALID = -9;

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes(StandardCharsets.US_ASCII);

	private static final byte[] DECODABET = new byte[256];

	static {
		Arrays.fill(DECODABET, INVALID);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODABET[ALPHABET[i]] = (byte) i;
		}
		DECODABET['='] = PADDING;
		DECODABET[' '] = WHITE_SPACE;
		DECODABET['\t'] = WHITE_SPACE;
		DECODABET['\n'] = WHITE_SPACE;
		DECODABET['\r'] = WHITE_SPACE;
		DECODABET['\f'] = WHITE_SPACE;
	}

	/**
	 * The table from a character (0-255) to its 6-bit value, or PADDING, WHITE_SPACE or INVALID.
	 */
	public static byte[] getDecodabet(int options) {
		return DECODABET;
	}

	/**
	 * Encodes the first numSigBytes (1 to 3) bytes of source into the 4 characters of dest, padding
	 * with '=' when fewer than 3 bytes are given. Returns dest.
	 */
	public static byte[] encode(byte[] dest, byte[] source, int numSigBytes, int options) {
		return encode(source, 0, numSigBytes, dest, 0);
	}

	private static byte[] encode(byte[] source, int srcOffset, int numSigBytes, byte[] dest, int destOffset) {
		int group = (numSigBytes > 0 ? (source[srcOffset] & 0xFF) << 16 : 0)
				| (numSigBytes > 1 ? (source[srcOffset + 1] & 0xFF) << 8 : 0)
				| (numSigBytes > 2 ? (source[srcOffset + 2] & 0xFF) : 0);
		dest[destOffset] = ALPHABET[(group >>> 18) & 0x3F];
		dest[destOffset + 1] = ALPHABET[(group >>> 12) & 0x3F];
		dest[destOffset + 2] = numSigBytes > 1 ? ALPHABET[(group >>> 6) & 0x3F] : (byte) '=';
		dest[destOffset + 3] = numSigBytes > 2 ? ALPHABET[group & 0x3F] : (byte) '=';
		return dest;
	}

	/**
	 * Decodes the 4 characters at source[srcOffset] into dest at destOffset and returns how many
	 * bytes that gave: 3, or 2 / 1 when the group ends with one / two '='.
	 *
	 * @throws IllegalArgumentException when the group holds a character outside the alphabet or
	 *             misplaced padding
	 */
	public static int decode(byte[] source, int srcOffset, byte[] dest, int destOffset, int options) {
		int c0 = value(source[srcOffset]);
		int c1 = value(source[srcOffset + 1]);
		int c2 = value(source[srcOffset + 2]);
		int c3 = value(source[srcOffset + 3]);
		if (c0 < 0 || c1 < 0 || (c2 < 0 && c3 >= 0)) {
			throw new IllegalArgumentException("Bad Base64 group at offset " + srcOffset);
		}
		int group = (c0 << 18) | (c1 << 12) | ((c2 < 0 ? 0 : c2) << 6) | (c3 < 0 ? 0 : c3);
		dest[destOffset] = (byte) (group >>> 16);
		if (c2 < 0) {
			return 1;
		}
		dest[destOffset + 1] = (byte) (group >>> 8);
		if (c3 < 0) {
			return 2;
		}
		dest[destOffset + 2] = (byte) group;
		return 3;
	}

	/**
	 * The 6-bit value of an alphabet character, -1 for '='; anything else is rejected.
	 */
	private static int value(byte b) {
		byte v = DECODABET[b & 0xFF];
		if (v == PADDING) {
			return -1;
		}
		if (v < 0) {
			throw new IllegalArgumentException("Invalid Base64 character " + (b & 0xFF));
		}
		return v;
	}

	/**
	 * The whole array as one line of Base64 text, padded with '=', with no line breaks.
	 */
	public static String encodeToString(byte[] source) {
		byte[] out = new byte[(source.length + 2) / 3 * 4];
		for (int i = 0, j = 0; i < source.length; i += 3, j += 4) {
			encode(source, i, Math.min(3, source.length - i), out, j);
		}
		return new String(out, StandardCharsets.US_ASCII);
	}
}
