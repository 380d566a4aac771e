/*
 * Brackets the appear animation set. Scrolling is locked when the set starts. At the end, the
 * layout height the child had before the animation is restored and scrolling is unlocked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HeightAnimEndListener extends AnimatorListenerAdapter {
	final ChildAddedListener outer;
	private final ViewGroup.LayoutParams params;
	private final int height;
	private final View view;

	HeightAnimEndListener(ChildAddedListener outer,
			ViewGroup.LayoutParams params, int height, View view) {
		this.outer = outer;
		this.params = params;
		this.height = height;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Restoring the original value, such as wrap_content, instead of keeping the last animated
		// pixel height lets the row later resize with its content.
		params.height = height;
		view.setLayoutParams(params);
		LockScreenListView.unlockScrollOf(outer.listView);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LockScreenListView.lockScrollOf(outer.listView);
	}
}
