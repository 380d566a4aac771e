/*
 * Back button of the reply screen: finishes the held EmailReplyActivity without calling sendEmail,
 * so nothing is sent.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class ReplyBackClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public ReplyBackClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
