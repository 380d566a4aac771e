/*
 * A tap on the subject of the reply screen expands it through setExpanded(true); BodyClickListener
 * collapses it again.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class SubjectClickListener implements View.OnClickListener{
    final EmailReplyActivity activity;

    public SubjectClickListener(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.setExpanded(true);
    }
}
