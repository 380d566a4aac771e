/*
 * Sets each integer value of an animation as the panel's horizontal translation, so an int
 * animator slides the panel. ViewHelper applies this through the compatibility animation library.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final View view;
	final LockScreenListView listView;

	public TranslationUpdateListener(LockScreenListView lockScreenListView, View msgPanel) {
		this.listView = lockScreenListView;
		this.view = msgPanel;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		ViewHelper.setTranslationX(view, val);
	}
}
