/*
 * Cancel handler for the delete-account dialog; it only dismisses the dialog, and the stored
 * account is left untouched.
 */
package unnamed;

import android.view.View;

class FacebookDeleteCancelListener implements View.OnClickListener {
    private final CustomAlertDialog alertDialog;
    /**
     * The owner reference is not read here.
     */
    final FacebookDeleteAccountListener owner;

    FacebookDeleteCancelListener(FacebookDeleteAccountListener facebookDeleteAccountListener, CustomAlertDialog customAlertDialog) {
        owner = facebookDeleteAccountListener;
        alertDialog = customAlertDialog;
    }

    @Override
    public void onClick(View arg0) {
        alertDialog.dismiss();
    }
}
