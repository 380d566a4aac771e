/*
 * Locks the list's scrolling when the animation starts. When it ends, it sets the animated view
 * back to full opacity and unlocks scrolling, so a view faded during the animation is fully
 * visible afterwards.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class AlphaResetListener extends AnimatorListenerAdapter {
	private final View view;
	final LockScreenListView listView;

	public AlphaResetListener(LockScreenListView lockScreenListView, View messagePanel) {
		this.listView = lockScreenListView;
		this.view = messagePanel;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ViewHelper.setAlpha(view, 1f);
		LockScreenListView.unlockScrollOf(listView);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		LockScreenListView.lockScrollOf(listView);
	}
}
