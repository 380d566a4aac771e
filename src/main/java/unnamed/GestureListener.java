package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rendalia.lockscreen.wallpaper.ResizedView;

/**
 * Drag and fling of the resize screen's picture: a drag moves it sideways with the finger, up to
 * the view's margin past an edge (it bounces back on release); a fling lets it glide on.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final ResizedView view;

    public GestureListener(ResizedView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ResizedView.onTouchDown(view);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the way the content scrolls; the picture follows the finger, the other way.
        float dx = -distanceX;
        if (ResizedView.canMoveHorizontally(view, dx)) {
            view.checkOverScroll(dx);
            view.invalidate();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Past an edge the bounce that the release started takes over.
        if (!ResizedView.isOverScrolled(view)) {
            ResizedView.fling(view, velocityX, velocityY);
        }
        return true;
    }
}
