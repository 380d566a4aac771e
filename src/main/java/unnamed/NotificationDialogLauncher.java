/*
 * Runnable that opens the notification dialog activity, adding the title and message extras only
 * when each is non-null, so a null leaves that extra absent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.NotificationDialogActivity;

public class NotificationDialogLauncher implements Runnable {
	private final Context context;
	private final String title;
	private final String message;

	public NotificationDialogLauncher(Context context,
			String title, String message) {
		this.context = context;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		Intent intent = new Intent(context, NotificationDialogActivity.class);
		if (title != null) {
			intent.putExtra(NotificationDialogActivity.EXTRA_TITLE, title);
		}
		if (message != null) {
			intent.putExtra(NotificationDialogActivity.EXTRA_MESSAGE, message);
		}
		context.startActivity(intent);
	}
}
