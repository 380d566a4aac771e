package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

/**
 * Click handler that expands the reply view and puts the cursor in the CC control, both on the
 * owning activity.
 */
public class EmailReplySendListener implements View.OnClickListener {
    final EmailReplyActivity activity;

    public EmailReplySendListener( final EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setExpanded(true);
        activity.ccControl.focusEditer();
    }
}
