package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Maps list item callbacks onto the message manager: dismissing calls onItemOpen and dismissed
 * calls onItemClose.
 */
public class ListViewListener implements ItemActionListener {
    final LockScreenOneViewActivity activity;

    public ListViewListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDismissing(AdapterView<?> adapter, View view, int pos) {
        LockScreenOneViewActivity.getMessageManager(activity).onItemOpen(activity, adapter, view, pos);
    }

    @Override
    public void onItemDismissed(AdapterView<?> adapter, View view, int pos) {
        LockScreenOneViewActivity.getMessageManager(activity).onItemClose(activity, adapter, view, pos);
    }

    @Override
    public void onItemAppearing(AdapterView<?> adapter, View view, int pos) {
        // Only position 0 appearing schedules anything, a 100 ms delayed run on the UI handler.
        // Other positions are ignored.
        if (pos == 0) {
            LockScreenOneViewActivity.getUiHandler(activity).postDelayed(new DelayedSelectionRunnable(this),
                    100);
        }
    }
}
