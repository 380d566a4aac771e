/*
 * Confirm button handler of the delete-account dialog. It dismisses the dialog, logs the event and
 * clears the stored Twitter access token. It then finishes the screen with result code 1.
 */
package unnamed;

import android.view.View;

class TwitterDeleteConfirmListener implements View.OnClickListener {
    final TwitterDeleteClickListener owner;
    private final CustomAlertDialog dialog;

    TwitterDeleteConfirmListener(TwitterDeleteClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        ErrorReporter.logEvent("settings_account","click_delete_twitter_account",null,null);
        TwitterPrefs.clearAccessToken(owner.activity);
        owner.activity.setResult(1);
        owner.activity.finish();
    }
}
