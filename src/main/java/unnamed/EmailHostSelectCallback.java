package unnamed;

import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Puts the chosen suggestion into the address field, hides the suggestions and moves on to the
 * password.
 */
public class EmailHostSelectCallback implements StringCallback {
    final AddEmailAccountActivity activity;

    public EmailHostSelectCallback(final AddEmailAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.getEmailField().editText.setText(result);
        activity.getEmailField().editText.setSelection(result.length());
        // Setting the text shows the suggestions again through the watcher, so they are hidden
        // after it.
        activity.getPresenter().dismissPopup();
        activity.getPasswordField().editText.requestFocus();
    }
}
