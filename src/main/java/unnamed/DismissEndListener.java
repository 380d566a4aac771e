/*
 * Runs when the dismiss height animation ends. It unlocks scrolling, finds the view's position and
 * the adapter item there, tells the item listener the item is dismissing, then removes that item
 * object from the adapter.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissEndListener extends AnimatorListenerAdapter {
	final DismissAnimListener outer;
	private final View view;

	DismissEndListener(DismissAnimListener outer, View view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		LockScreenListView.unlockScrollOf(outer.listView);
		DismissableAdapter adapter = outer.listView.getBaseAdapter();
		try {
			int pos = outer.listView.getPositionForView(view);
			// The item is captured before the listener runs, and removal goes by object rather
			// than by position.
			Object item = adapter.getItem(pos);
			//notify to listeners
			try {
				if (outer.listView.listViewListener != null) {
					outer.listView.listViewListener.onItemDismissing(outer.listView, view, pos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//remove the item from the adapter
			adapter.removeItem(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
