/*
 * Runnable that opens the notification dialog activity with no extras, in a new task.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.lockscreen.ui.activity.NotificationDialogActivity;

public class NotificationDialogStarter implements Runnable {
	private final Activity activity;

	public NotificationDialogStarter(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(activity,
				NotificationDialogActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is set so the dialog activity starts in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
