package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplyCloseClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public EmailReplyCloseClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Closes the reply screen without sending.
        activity.finish();
    }
}
