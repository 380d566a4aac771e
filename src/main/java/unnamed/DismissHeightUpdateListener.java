/*
 * Applies each animated integer from the dismiss animation as the view's layout height.
 * Reassigning the params makes the row lay out again at each frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class DismissHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DismissAnimListener outer;
	private final ViewGroup.LayoutParams params;
	private final View view;

	DismissHeightUpdateListener(DismissAnimListener outer,
			ViewGroup.LayoutParams params, View view) {
		this.outer = outer;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		params.height = val;
		view.setLayoutParams(params);
	}
}
