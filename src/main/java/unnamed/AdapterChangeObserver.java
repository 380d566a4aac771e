package unnamed;

import android.database.DataSetObserver;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class AdapterChangeObserver extends DataSetObserver {
    final LockScreenOneViewActivity activity;

    public AdapterChangeObserver(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Change and invalidation both recompute visibility from the count. The panel shows with
        // at least one item and hides when the adapter is empty.
        activity.showMessagePanel(LockScreenOneViewActivity.getMessageAdapter(activity).getCount() > 0);
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        activity.showMessagePanel(LockScreenOneViewActivity.getMessageAdapter(activity).getCount() > 0);
    }
}
