/*
 * Cancel button handler of the delete-account dialog. It only dismisses the dialog, leaving the
 * stored token and the screen unchanged.
 */
package unnamed;

import android.view.View;

class TwitterDeleteCancelListener implements View.OnClickListener {
    final TwitterDeleteClickListener owner;
    private final CustomAlertDialog dialog;

    TwitterDeleteCancelListener(TwitterDeleteClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
