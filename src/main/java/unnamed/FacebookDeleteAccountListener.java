/*
 * Builds the confirmation dialog for unbinding the Facebook account. The dialog has a tips title
 * and a delete-confirmation message. Its confirm button is handled by
 * FacebookDeleteConfirmListener and its Cancel button by FacebookDeleteCancelListener, and each
 * handler is given this listener and the dialog.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.FacebookAccountInfoActivity;

public class FacebookDeleteAccountListener implements View.OnClickListener {
    /**
     * The account info activity; the confirm handler reaches its preferences through
     * owner.activity.
     */
    final FacebookAccountInfoActivity activity;

    public FacebookDeleteAccountListener( final FacebookAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
        alertDialog.setTitle(activity.getResources().getString(R.string.tips));
        alertDialog.setMessage(activity.getResources().getString(R.string.delete_current_account_confirm));
        alertDialog.setPositiveButton(activity.getResources().getString(R.string.confirm), new FacebookDeleteConfirmListener(this, alertDialog));
        alertDialog.setNegativeButton("Cancel", new FacebookDeleteCancelListener(this, alertDialog));
    }
}
