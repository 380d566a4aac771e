package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplySendClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public EmailReplySendClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Delegates sending to the reply activity.
        activity.sendEmail();
    }
}
