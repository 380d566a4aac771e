package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.R;

/**
 * A button of the add-wallpaper dialog: closes the dialog and asks for a picture with its intent.
 * Without an app that can answer, a toast says so.
 */
class PickImageClickListener implements View.OnClickListener {

    final Activity activity;

    private final CustomAlertDialog dialog;

    private final Intent intent;

    PickImageClickListener(Activity activity, CustomAlertDialog dialog, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            activity.startActivityForResult(intent, LoginDialogHelper.REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            AndroidUtils2.showToast(activity, R.string.wall_paper_add_no_app);
        }
    }
}
