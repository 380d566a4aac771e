/*
 * Turns a string into one letter per character by encoding it as GBK. Each two-byte character is
 * mapped to a capital letter through a table of code ranges. Each single byte is kept if it can be
 * part of a Java identifier and is replaced by 'A' otherwise. When isUpper is false, the mapped
 * letters are lowercased.
 */
package unnamed;

public class PinyinUtils {

	/**
	 * Compares the 16-bit code built from a lead byte and a trail byte against consecutive ranges;
	 * for example, bytes 0xB0 0xA1 give 0xB0A1, which falls in the first range and yields 'A', or
	 * 'a' when isUpper is false.
	 */
	static private char toPinyinInitial(char c, boolean isUpper) {
		char ch = 'A';
		if (c >= '\uB0A1' && c <= '\uB0C4') {
			ch = 'A';
		} else if (c >= '\uB0C5' && c <= '\uB2C0') {
			ch = 'B';
		} else if (c >= '\uB2C1' && c <= '\uB4ED') {
			ch = 'C';
		} else if (c >= '\uB4EE' && c <= '\uB6E9') {
			ch = 'D';
		} else if (c >= '\uB6EA' && c <= '\uB7A1') {
			ch = 'E';
		} else if (c >= '\uB7A2' && c <= '\uB8C0') {
			ch = 'F';
		} else if (c >= '\uB8C1' && c <= '\uB9FD') {
			ch = 'G';
		} else if (c >= '\uB9FE' && c <= '\uBBF6') {
			ch = 'H';
		} else if (c >= '\uBBF7' && c <= '\uBFA5') {
			ch = 'J';
		} else if (c >= '\uBFA6' && c <= '\uC0AB') {
			ch = 'K';
		} else if (c >= '\uC0AC' && c <= '\uC2E7') {
			ch = 'L';
		} else if (c >= '\uC2E8' && c <= '\uC4C2') {
			ch = 'M';
		} else if (c >= '\uC4C3' && c <= '\uC5B5') {
			ch = 'N';
		} else if (c >= '\uC5B6' && c <= '\uC5BD') {
			ch = 'O';
		} else if (c >= '\uC5BE' && c <= '\uC6D9') {
			ch = 'P';
		} else if (c >= '\uC6DA' && c <= '\uC8BA') {
			ch = 'Q';
		} else if (c >= '\uC8BB' && c <= '\uC8F5') {
			ch = 'R';
		} else if (c >= '\uC8F6' && c <= '\uCBF9') {
			ch = 'S';
		} else if (c >= '\uCBFA' && c <= '\uCDD9') {
			ch = 'T';
		} else if (c >= '\uCDDA' && c <= '\uCEF3') {
			ch = 'W';
		} else if (c >= '\uCEF4' && c <= '\uD1B8') {
			ch = 'X';
		} else if (c >= '\uD1B9' && c <= '\uD4D0') {
			ch = 'Y';
		} else if (c >= '\uD4D1' && c <= '\uD7F9') {
			ch = 'Z';
		} else {
			// Codes outside every range get 'A', as non-identifier single bytes do.
			ch = 'A';
		}
		return isUpper ? ch : Character.toLowerCase(ch);
	}

	static public String toPinyin(String str, boolean isUpper) {
		try {
			StringBuffer buffer = new StringBuffer();
			byte[] bs = str.getBytes("GBK");
			for (int i = 0; i < bs.length; i++) {
				// A byte above 128 (unsigned) starts a two-byte character, so the next byte is
				// consumed with ++i; if such a lead byte is the last byte, that index throws, and
				// the catch turns this into a null result.
				if ((bs[i] & 0x0ff) > 128) {
					buffer.append(toPinyinInitial(
							(char) (((bs[i] & 0xff) << 8) + (bs[++i] & 0xff)), isUpper));
				} else {
					char ch = (char) bs[i];
					// Letters, digits, underscore and dollar sign are kept, while others such as a
					// space become 'A'; isUpper does not lowercase these single-byte results.
					if (!Character.isJavaIdentifierPart(ch)) {
						ch = 'A';
					}
					buffer.append(ch);
				}
			}
			return buffer.toString();
		} catch (Exception e) {
			// Any exception, including one from a null str, is printed and the method returns
			// null.
			System.out.println("取中文拼音有错" + e.getMessage());

		}
		return null;
	}

}
