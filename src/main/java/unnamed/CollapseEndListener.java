/*
 * Runs when the collapse height animation ends. It unlocks scrolling, finds the view's position,
 * tells the item listener the item was dismissed, and deletes it from the adapter by that
 * position.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CollapseEndListener extends AnimatorListenerAdapter {
	final CollapseAnimListener outer;
	private final View view;

	CollapseEndListener(CollapseAnimListener outer, View view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Unlocking comes before the lookup, so scrolling is released even if the lookup, the
		// listener or the deletion throws.
		LockScreenListView.unlockScrollOf(outer.listView);
		DismissableAdapter adapter = outer.listView.getBaseAdapter();
		int pos;
		try {
			pos = outer.listView.getPositionForView(view);
			if (outer.listView.listViewListener != null) {
				outer.listView.listViewListener.onItemDismissed(outer.listView, view, pos);
			}
			adapter.deleteItemAt(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
