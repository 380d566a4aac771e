package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final LockScreenOneViewActivity activity;

    public MessageItemClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Item clicks have no effect; the callback is accepted and nothing is done.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
