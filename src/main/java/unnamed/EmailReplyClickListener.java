package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

public class EmailRefreshClickListener implements View.OnClickListener{
    final EmailActivity activity;

    public EmailRefreshClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Delegates to openReply on the email activity.
        activity.openReply();
    }
}
