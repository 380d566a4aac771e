package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplyTopClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public EmailReplyTopClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The top control expands the reply view; the bottom control collapses it.
        activity.setExpanded(true);
    }
}
