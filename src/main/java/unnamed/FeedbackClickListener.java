/*
 * Opens the feedback screen from the home activity with an explicit intent. Nothing is passed
 * along and no result is expected, as startActivity is used rather than startActivityForResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener{
    final AppHomeActivity activity;

    public FeedbackClickListener(AppHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
