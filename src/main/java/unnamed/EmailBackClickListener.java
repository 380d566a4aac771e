/*
 * Back button of the email viewer: finishes the held EmailActivity, returning to the screen that
 * started it.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

public class EmailBackClickListener implements View.OnClickListener{
    final EmailActivity activity;

    public EmailBackClickListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
