package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendalia.lockscreen.wallpaper.ReSizeBitmapActivity;

/**
 * The "Cancel" button of the resize screen: closes it without a picture.
 */
public class CancelClickListener implements View.OnClickListener {

    final ReSizeBitmapActivity activity;

    public CancelClickListener(ReSizeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
