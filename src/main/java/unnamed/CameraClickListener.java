package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class CameraClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public CameraClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click only calls resetToolsState; nothing else happens here.
        activity.resetToolsState();
    }
}
