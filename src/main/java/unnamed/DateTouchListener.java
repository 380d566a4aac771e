package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Swipe handler with one active direction.
 */
public class DateTouchListener implements View.OnTouchListener {
    final LockScreenOneViewActivity activity;

    public DateTouchListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    int downX, currentX, previousX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final float x = event.getRawX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) x;
                // With both seeded from DOWN, a tap without MOVE gives a difference of 0.
                previousX = currentX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                previousX = currentX;
                currentX = (int) x;
                break;
            case MotionEvent.ACTION_UP:
                // Because of >= 0, a rightward last step and also no movement at all send the
                // panels out. Only a leftward last step ends in performClick.
                if (currentX - previousX >= 0) {
                    LockScreenOneViewActivity.triggerTimePanelsOut(activity);
                } else {
                    v.performClick();
                }
                break;
            default:
                break;

        }
        return true;
    }
}
