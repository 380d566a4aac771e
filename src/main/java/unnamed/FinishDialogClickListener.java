/*
 * Click listener that only finishes the dialog activity, closing it.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.NotificationDialogActivity;

public class FinishDialogClickListener implements View.OnClickListener {
    final NotificationDialogActivity activity;

    public FinishDialogClickListener(NotificationDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
