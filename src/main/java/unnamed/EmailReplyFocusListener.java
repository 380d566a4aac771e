/*
 * When the watched view gains focus, collapses the reply activity through setExpanded(false);
 * losing focus changes nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplyFocusListener implements View.OnFocusChangeListener {
    final EmailReplyActivity activity;

    public EmailReplyFocusListener( final EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only a gain of focus acts.
        if (hasFocus) {
            activity.setExpanded(false);
        }
    }
}
