/*
 * Turns touches on the list into swipe-to-dismiss gestures. Down stores the touched child, the
 * down point and a velocity tracker on the list. Move enters state 1 past twice the touch slop,
 * then drags and fades the message panel. Up dismisses left or right, or resets. Returning true
 * only in state 1 consumes events during a swipe.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.view.ViewHelper;

public class SwipeTouchListener implements View.OnTouchListener {
	final LockScreenListView listView;

	public SwipeTouchListener(LockScreenListView listView) {
		this.listView = listView;
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean hdl = false;
		final int action = MotionEventCompat.getActionMasked(ev);
		
		int count = listView.getChildCount();
		int[] listViewCoords = new int[2];
		listView.getLocationOnScreen(listViewCoords);
		// Raw coordinates minus the list's screen origin give list-relative coordinates, matching
		// child hit rectangles. For example, raw (300, 500) with the list at (0, 200) gives (300,
		// 300).
		int x = (int) ev.getRawX() - listViewCoords[0];
		int y = (int) ev.getRawY() - listViewCoords[1];
		final int screenWidth = DensityUtil.getScreenWidth(listView.getContext());
		switch(action) {
		case MotionEvent.ACTION_DOWN: {
			Rect r = new Rect();
			// The first child containing the point is chosen. If none contains it, the stored
			// swipe fields keep their earlier values.
			for (int i = 0; i < count; i++) {
				View child = listView.getChildAt(i);
				child.getHitRect(r);
				if (r.contains(x, y)) {
					listView.downPoint = new Point((int)ev.getRawX(), (int)ev.getRawY());
					listView.velocityTracker = VelocityTracker.obtain();
					listView.swipingView = child;
					listView.findGuidePanel(listView.swipingView);
					break;
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			listView.resetSwipe();
			hdl = LockScreenListView.getScrollState(listView) == 1;
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (listView.velocityTracker == null || listView.downPoint == null
					|| listView.swipingView == null || LockScreenListView.getScrollState(listView) == 2) {
				hdl = LockScreenListView.getScrollState(listView) == 1;
				break;
			}
			listView.velocityTracker.addMovement(ev);
			listView.velocityTracker.computeCurrentVelocity(1000);
			int dx = Math.abs((int)ev.getRawX() - listView.downPoint.x);
			float absVelocityX = Math.abs(listView.velocityTracker.getXVelocity());
			
			//hide guide panel
			View panel = listView.findGuidePanel(listView.swipingView);
			if (panel != null) {
				panel.setVisibility(View.GONE);
			}
			
			// For example, on a 1080-pixel-wide screen a quarter is 270. A 300-pixel drag past the
			// slop dismisses even when slow, and a fling above ten times the minimum velocity
			// dismisses at any distance past the slop.
			int minDismissWidth = screenWidth / 4;
			if (dx > listView.touchSlop && (absVelocityX > listView.minFlingVelocity * 10 || dx  > minDismissWidth)) {
				// Fast flings take their direction from the velocity's sign, while slower drags
				// take it from the finger's net displacement.
				if (absVelocityX > listView.minFlingVelocity * 10) {
					// dismiss quickly
					if (listView.velocityTracker.getXVelocity() > 0) {
						//dismissing child to the right
						listView.dismissToRight(absVelocityX);
					} else {
						//dismissing child to the left
						listView.dismissToLeft(absVelocityX);
					}
				} else {
					if (ev.getRawX() - listView.downPoint.x > 0) {
						//dismissing child to the right
						listView.dismissToRight(absVelocityX);
					} else {
						//dismissing child to the left
						listView.dismissToLeft(absVelocityX);
					}
				}
			} else {
				//reset swipe 
				listView.resetSwipe();
			}
			hdl = LockScreenListView.getScrollState(listView) == 1;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (listView.velocityTracker == null || listView.downPoint == null || listView.swipingView == null 
					|| LockScreenListView.getScrollState(listView) == 2) {
				hdl = LockScreenListView.getScrollState(listView) == 1;
				break;
			}
			listView.velocityTracker.addMovement(ev);
			listView.velocityTracker.computeCurrentVelocity(1000);
			// Here dx keeps its sign, so the panel follows the finger in both directions.
			int dx = (int)ev.getRawX() - listView.downPoint.x;
			// state 1: a child is being swiped horizontally
			if (Math.abs(dx) > listView.touchSlop * 2 && LockScreenListView.getScrollState(listView) != 1
					&& LockScreenListView.getScrollOffset(listView) == 0.0f) {
				LockScreenListView.setScrollState(listView, 1);
			}
			View messagePanel = listView.findMessagePanel(listView.swipingView);
			
			// Translation changes only in state 1, but the alpha below is still recomputed from
			// the panel's current translation.
			if (LockScreenListView.getScrollState(listView) == 1) {
				ViewHelper.setTranslationX(messagePanel, dx);
			}
			
			//slide right-to-left and fade at the same time
			float transX = ViewHelper.getTranslationX(messagePanel);
			if (transX < 0) {
				// For example, with a width of 1080 and a translation of -540: max gives -540,
				// adding 1080 gives 540, dividing gives 0.5, and cubing gives 0.125. At -1080 or
				// further the panel is transparent, and rightward drags stay opaque.
				float alpha = Math.abs(Math.max(-screenWidth, transX) + screenWidth) / screenWidth;
				ViewHelper.setAlpha(messagePanel, (float) Math.pow(alpha, 3.0));
			} else {
				ViewHelper.setAlpha(messagePanel, 1f);
			}
			hdl = LockScreenListView.getScrollState(listView) == 1;
			break;
		}
		case MotionEvent.ACTION_OUTSIDE: {
			listView.resetSwipe();
			hdl = LockScreenListView.getScrollState(listView) == 1;
			break;
		}
	}
	return hdl;
}

}
