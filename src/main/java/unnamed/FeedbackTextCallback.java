/*
 * Applies a chosen autocomplete string to the email field: it sets the text, focuses the field,
 * moves the cursor to the end and clears the suggestions.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackTextCallback implements StringCallback {
    final FeedbackActivity activity;

    public FeedbackTextCallback( final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.getEmailEdit().setText(result);
        activity.getEmailEdit().requestFocus();
        activity.getEmailEdit().setSelection(result.length());
        activity.getAutoComplete().clear();
    }
}
