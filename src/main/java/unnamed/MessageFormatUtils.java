package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time, count and content of a message row.
 */
public class MessageFormatUtils {

	/**
	 * A time on today's date shows as HH:mm ("09:05"), any other day as MM-dd ("03-03"), in the
	 * device time zone. A time of 0 or less (no time known) gives "".
	 */
	public static String formatTime(long time) {
		if (time <= 0) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		SimpleDateFormat format = new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault());
		return format.format(new Date(time));
	}

	/**
	 * The count as a number; 0 or less gives "" so an empty badge shows nothing.
	 */
	public static String formatCount(int count) {
		return count > 0 ? String.valueOf(count) : "";
	}

	/**
	 * The content on one line, as StringUtils.normalize gives it.
	 */
	public static String formatContent(String content) {
		return StringUtils.normalize(content);
	}
}
