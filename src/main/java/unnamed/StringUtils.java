package unnamed;

import java.util.regex.Pattern;

/**
 * Null-safe string checks and the text shown in message rows. The time and count of a row are
 * formatted by MessageFormatUtils, which the formatTime, formatCount and formatValue(long / int)
 * names here hand over to.
 */
public class StringUtils {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private static final Pattern WHITESPACE = Pattern.compile("\\s+");

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for null, "" and text made only of whitespace.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * True when the text is one or more ASCII digits and nothing else.
	 */
	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True for an address of the form local@domain.tld; null is not an address.
	 */
	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isValidEmail(String s) {
		return isEmail(s);
	}

	/**
	 * The object's text, "null" for null, for log lines.
	 */
	public static String safeString(Object o) {
		return String.valueOf(o);
	}

	/**
	 * The text itself, or "" for null, so a view never shows "null".
	 */
	public static String safeText(String s) {
		return s == null ? "" : s;
	}

	public static String format(String s) {
		return safeText(s);
	}

	public static String formatValue(String s) {
		return safeText(s);
	}

	/**
	 * One line of text for a list row: line breaks, tabs and runs of spaces become one space, and
	 * the ends are trimmed. Null gives "".
	 */
	public static String normalize(String s) {
		if (s == null) {
			return "";
		}
		return WHITESPACE.matcher(s).replaceAll(" ").trim();
	}

	public static String formatTime(long time) {
		return MessageFormatUtils.formatTime(time);
	}

	public static String formatValue(long time) {
		return MessageFormatUtils.formatTime(time);
	}

	public static String formatCount(int count) {
		return MessageFormatUtils.formatCount(count);
	}

	public static String formatValue(int count) {
		return MessageFormatUtils.formatCount(count);
	}
}
