package unnamed;

import android.view.ScaleGestureDetector;

import com.rendalia.lockscreen.wallpaper.ResizedView;

/**
 * Pinch on the resize screen's picture: it zooms around the view centre while the fingers move
 * and springs back to its own size when they lift, since the saved part is taken unzoomed.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final ResizedView view;

    public ScaleListener(ResizedView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ResizedView.scaleBy(view, detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        ResizedView.scaleBack(view);
    }
}
