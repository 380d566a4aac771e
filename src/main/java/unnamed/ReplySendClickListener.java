/*
 * Send button of the reply screen; it only forwards the click to the held EmailReplyActivity's
 * sendEmail method.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class ReplySendClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public ReplySendClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.sendEmail();
    }
}
