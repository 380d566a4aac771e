/*
 * Handles children added to the list. Each new child is first reported to the list's item
 * listener. If the child is at position 0 and the adapter confirms a head change, the row grows
 * from 1 pixel to its measured height over 400 ms, then fades in over 200 ms. HeightUpdateListener
 * applies each height step, and HeightAnimEndListener locks scrolling for the whole set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ChildAddedListener implements ViewGroup.OnHierarchyChangeListener {
	final LockScreenListView listView;

	public ChildAddedListener(LockScreenListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChildViewAdded(View parent, final View child) {
		int position;
		try {
			// If the position lookup throws, the child is skipped entirely, with no listener call
			// and no animation.
			position = listView.getPositionForView(child);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (listView.listViewListener != null) {
			listView.listViewListener.onItemAppearing(listView, child, position);
		}
		// Because && short-circuits, consumeHeadChanged is asked only for the child at position 0.
		if (position == 0 && listView.getBaseAdapter().consumeHeadChanged(position)) {
			final ViewGroup.LayoutParams lp = child.getLayoutParams();
			int wspec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.EXACTLY);
			int hspec;
			// A positive height is measured exactly. Negative constants such as wrap_content are
			// measured unspecified, so the content decides the target height.
			if (lp.height > 0) {
				hspec = View.MeasureSpec.makeMeasureSpec(lp.height,
						View.MeasureSpec.EXACTLY);
			} else {
				hspec = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
			}
			
			child.measure(wspec, hspec);
			
			int origHeight = lp.height;
			
			ValueAnimator heightAnim = ValueAnimator.ofInt(1, child.getMeasuredHeight()).setDuration(400);
			heightAnim.setInterpolator(new DecelerateInterpolator(2.0f));
			heightAnim.addUpdateListener(new HeightUpdateListener(this, lp, child));
			
			ViewHelper.setAlpha(child, 0);
			ObjectAnimator animAlpha = ObjectAnimator.ofFloat(child, "alpha", 0, 1).setDuration(200);
			
			AnimatorSet set = new AnimatorSet();
			set.playSequentially(heightAnim, animAlpha);
			set.addListener(new HeightAnimEndListener(this, lp, origHeight, child));
			set.start();
		}
	}
	
	@Override
	public void onChildViewRemoved(View parent, View child) {
		//do nothing
	}
}
