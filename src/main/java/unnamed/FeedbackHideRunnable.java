/*
 * Runnable whose run clears the feedback activity's email autocomplete suggestions, the same call
 * made when the email field loses focus.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackHideRunnable implements Runnable {
    final FeedbackActivity activity;

    public FeedbackHideRunnable( final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getAutoComplete().clear();
    }
}
