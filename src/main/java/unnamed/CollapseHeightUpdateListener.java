/*
 * Applies each animated integer from the collapse animation as the view's layout height, making
 * the row shrink frame by frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class CollapseHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CollapseAnimListener outer;
	private final ViewGroup.LayoutParams params;
	private final View view;

	CollapseHeightUpdateListener(CollapseAnimListener outer,
			ViewGroup.LayoutParams params, View view) {
		this.outer = outer;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		params.height = val;
		// Reassigning the params makes the view lay out again; changing the height field alone
		// would not.
		view.setLayoutParams(params);
	}
}
