package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplyRefreshClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public EmailReplyRefreshClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Expands the reply view, then refreshes the recipient control.
        activity.setExpanded(true);
        activity.toControl.refresh();
    }
}
