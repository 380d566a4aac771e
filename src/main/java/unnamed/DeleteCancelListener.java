/*
 * Handles the cancel button of the delete-confirmation dialog: a click only dismisses the dialog,
 * leaving the wallpaper file and the list untouched.
 */
package unnamed;

import android.view.View;

class DeleteCancelListener implements
        android.view.View.OnClickListener {

    final DeleteClickListener parent;

    private final CustomAlertDialog dialog;

    DeleteCancelListener(DeleteClickListener parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
