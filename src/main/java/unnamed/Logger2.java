package unnamed;

/**
 * Both methods ignore their argument, so nothing passed to them is written anywhere.
 */
public class Logger2 {
	private static String TAG = "Alden";

	public static void logMessage(String msg) {
	}

	public static void logHeader(String header) {
	}
	
}
