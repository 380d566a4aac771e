package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.wallpaper.ReSizeBitmapActivity;

/**
 * Touches of the resize screen that neither the picture nor a button takes: a toast tells how to
 * choose the part of the picture and set it.
 */
public class ToastTouchListener implements View.OnTouchListener {

    final ReSizeBitmapActivity activity;

    public ToastTouchListener(ReSizeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ReSizeBitmapActivity.showToast(activity, activity.getString(R.string.wall_paper_resize_hint));
        }
        return true;
    }
}
