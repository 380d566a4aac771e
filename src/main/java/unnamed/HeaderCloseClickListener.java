/*
 * Calls finish on the header activity when clicked, the same action HeaderBackClickListener takes.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.HeaderActivity;

public class HeaderCloseClickListener implements View.OnClickListener {
    final HeaderActivity activity;

    public HeaderCloseClickListener(HeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
