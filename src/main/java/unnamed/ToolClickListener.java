/*
 * Click handler that toggles the activity's sliding panel, fetched through the activity's static
 * accessor on each click; a click does nothing else.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class ToolClickListener implements View.OnClickListener {

    final LockScreenOneViewActivity activity;

    public ToolClickListener(LockScreenOneViewActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        LockScreenOneViewActivity.getSlidingPanel(activity).toggle();

    }

}
