/*
 * Click listener that collapses the reply screen of the held EmailReplyActivity by calling
 * setExpanded(false), the opposite of SubjectClickListener.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class BodyClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public BodyClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.setExpanded(false);
    }
}
