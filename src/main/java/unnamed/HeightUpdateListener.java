/*
 * Applies each animated height of the appear animation, from 1 up to the measured height, to the
 * child's params. Reassigning the params makes the row grow frame by frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ChildAddedListener outer;
	private final ViewGroup.LayoutParams params;
	private final View view;

	HeightUpdateListener(ChildAddedListener outer,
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
