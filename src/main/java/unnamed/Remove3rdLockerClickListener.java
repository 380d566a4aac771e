/*
 * Starts Remove3rdLockerActivity from the home activity with a bare explicit intent; no extras, no
 * result code and no analytics event go with the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class Remove3rdLockerClickListener implements View.OnClickListener {
    final AppHomeActivity activity;

    public Remove3rdLockerClickListener(AppHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Remove3rdLockerActivity.class));
    }
}
