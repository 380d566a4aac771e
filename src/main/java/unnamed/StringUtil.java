package unnamed;

import java.nio.charset.Charset;

/**
 * Percent-encoding for OAuth 1.0 (RFC 5849 3.6, which is RFC 3986's): the unreserved characters
 * A-Z a-z 0-9 - . _ ~ stay as they are, every other byte of the UTF-8 text becomes %XX with
 * upper-case hex digits. A space is "%20", never "+".
 */
public class StringUtil {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Returns the percent-encoded text; null gives "".
	 */
	public static String wrap(String s) {
		if (s == null) {
			return "";
		}
		byte[] bytes = s.getBytes(UTF_8);
		StringBuilder out = new StringBuilder(bytes.length + 16);
		for (byte b : bytes) {
			int c = b & 0xFF;
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '.' || c == '_' || c == '~') {
				out.append((char) c);
			} else {
				out.append('%').append(HEX[c >> 4]).append(HEX[c & 0xF]);
			}
		}
		return out.toString();
	}
}
