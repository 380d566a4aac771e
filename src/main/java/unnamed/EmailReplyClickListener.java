/*
 * Reply button of the email viewer; it only forwards the click to the held EmailActivity's
 * openReply.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

public class EmailReplyClickListener implements View.OnClickListener{
    final EmailActivity activity;

    public EmailReplyClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openReply();
    }
}
