/*
 * Runs the first stage of a collapse. Scrolling is locked when its animation starts. When that
 * animation ends, a second 300 ms animation shrinks the view's layout height from startHeight to
 * 1. CollapseHeightUpdateListener applies each height, and CollapseEndListener unlocks scrolling
 * and deletes the item by position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class CollapseAnimListener extends AnimatorListenerAdapter {
	private final int startHeight;
	private final ViewGroup.LayoutParams params;
	private final View view;
	final LockScreenListView listView;

	public CollapseAnimListener(LockScreenListView listView, int startHeight, ViewGroup.LayoutParams params, View view) {
		this.listView = listView;
		this.startHeight = startHeight;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The height ends at 1 rather than 0, so the row is nearly invisible when the item is
		// deleted.
		ValueAnimator heightAnim = ValueAnimator.ofInt(
				startHeight, 1).setDuration(300);
		heightAnim.addUpdateListener(new CollapseHeightUpdateListener(this, params, view));
		heightAnim.addListener(new CollapseEndListener(this, view));
		heightAnim.start();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LockScreenListView.lockScrollOf(listView);
	}
}
