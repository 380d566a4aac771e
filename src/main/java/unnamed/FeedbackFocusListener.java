/*
 * Drives the email autocomplete from focus. Gaining focus shows suggestions for the current email
 * text, anchored to the email container, and losing focus clears them. Either way, checkShowClear
 * runs on the email field afterwards.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackActivity activity;

    public FeedbackFocusListener( final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            activity.getAutoComplete().show(activity.getEmailEdit().getEditableText(), activity.getEmailContainer());
        } else {
            activity.getAutoComplete().clear();
        }
        activity.getEmailField().checkShowClear();
    }
}
