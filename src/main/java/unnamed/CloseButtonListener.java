/*
 * Close button that dismisses the activity's dialog if it is showing and then finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class CloseButtonListener implements View.OnClickListener {
    final Remove3rdLockerActivity activity;

    public CloseButtonListener(Remove3rdLockerActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onClick(View v) {
        // The dialog is dismissed before finish so that its window is not left attached to a
        // finished activity.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.finish();
    }
}
