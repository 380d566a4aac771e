/*
 * Runs the first stage of a dismiss. Scrolling is locked when its animation starts. When that
 * animation ends, a 300 ms animation shrinks the view's layout height from startHeight to 1.
 * DismissHeightUpdateListener applies each height, and DismissEndListener unlocks scrolling and
 * removes the item by object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class DismissAnimListener extends AnimatorListenerAdapter {
	private final int startHeight;
	private final ViewGroup.LayoutParams params;
	private final View view;
	final LockScreenListView listView;

	public DismissAnimListener(final LockScreenListView listView, int startHeight, ViewGroup.LayoutParams params, View view) {
		this.listView = listView;
		this.startHeight = startHeight;
		this.params = params;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The height ends at 1, not 0, before the item is removed.
		ValueAnimator heightAnim = ValueAnimator.ofInt(startHeight, 1).setDuration(300);
		heightAnim.addUpdateListener(new DismissHeightUpdateListener(this, params, view));
		heightAnim.addListener(new DismissEndListener(this, view));
		heightAnim.start();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LockScreenListView.lockScrollOf(listView);
	}
}
