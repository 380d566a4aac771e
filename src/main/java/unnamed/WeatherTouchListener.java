package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

/**
 * Swipe handler in which only the last MOVE step counts, not the whole drag from DOWN. A leftward
 * last step brings the time panels in, a rightward one sends them out, and no movement is a click.
 */
public class WeatherTouchListener implements View.OnTouchListener {
    final LockScreenOneViewActivity activity;

    public WeatherTouchListener(LockScreenOneViewActivity activity) {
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
                // Seeding both with the DOWN position makes a tap without any MOVE compare equal,
                // so it ends in performClick.
                previousX = currentX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                previousX = currentX;
                currentX = (int) x;
                break;
            case MotionEvent.ACTION_UP:
                if (previousX - currentX > 0) {
                    LockScreenOneViewActivity.triggerTimePanelsIn(activity);
                } else if (currentX - previousX > 0) {
                    LockScreenOneViewActivity.triggerTimePanelsOut(activity);
                } else {
                    v.performClick();
                }
                break;
            default:
                break;

        }
        // Returning true consumes every event, so the view gets a click only through performClick.
        return true;
    }
}
