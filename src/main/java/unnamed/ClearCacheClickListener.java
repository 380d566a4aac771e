package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ClearCacheClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public ClearCacheClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the account list; no cache is touched here.
        AccountEntryHelper.openAccountList(activity);
    }
}
