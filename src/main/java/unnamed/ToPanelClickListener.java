package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class ToPanelClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public ToPanelClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Expands the reply view, then puts the cursor in the recipient control.
        activity.setExpanded(true);
        activity.toControl.focusEditer();
    }
}
