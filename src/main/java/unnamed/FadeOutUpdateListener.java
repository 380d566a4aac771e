package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Applies one animated alpha to the list and to every extra view given; the animator must produce
 * Float values.
 */
public class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final View[] views;
	final LockScreenListView listView;

	public FadeOutUpdateListener(final LockScreenListView listView, View[] views) {
		this.listView = listView;
		this.views = views;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float val = (Float) animation.getAnimatedValue();
		ViewHelper.setAlpha(listView, val);
		// A null or empty array fades only the list.
		if (views != null && views.length > 0) {
			for (View v : views) {
				ViewHelper.setAlpha(v, val);
			}
		}
	}
}
