package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

public class EmailFinishClickListener implements View.OnClickListener{
    final EmailActivity activity;

    public EmailFinishClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Closes the email screen.
        activity.finish();
    }
}
