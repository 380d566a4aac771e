package unnamed;

import android.net.Uri;

/**
 * The system SMS provider as the app reads it: the URI MainApplication observes (descendants
 * included, so changes under inbox/ and sent/ are reported too) and the columns
 * PhoneStateObserver queries and writes.
 */
public class SmsContract {
	public static final Uri CONTENT_URI = Uri.parse("content://sms");

	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");

	public static final String ID = "_id";
	public static final String THREAD_ID = "thread_id";
	public static final String ADDRESS = "address";
	public static final String BODY = "body";
	public static final String DATE = "date";
	public static final String TYPE = "type";
	public static final String READ = "read";
	public static final String STATUS = "status";

	/** Values of the type column: 1 received, 2 sent. */
	public static final int TYPE_INBOX = 1;
	public static final int TYPE_SENT = 2;
}
