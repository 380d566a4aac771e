/*
 * Does nothing when the list's scroll offset is zero. Otherwise it suppresses over-scroll, starts
 * a 350 ms scroller from the offset back to zero, and requests a redraw, which may be done from
 * any thread.
 */
package unnamed;

import android.util.Log;
import android.widget.Scroller;

import com.rendalia.lockscreen.ui.view.LockScreenListView;

public class ScrollCheckRunnable implements Runnable {
	final LockScreenListView listView;

	public ScrollCheckRunnable(LockScreenListView listView) {
		this.listView = listView;
	}
	@Override
	public void run() {
		if (LockScreenListView.getScrollOffset(listView) != 0.0f) {
			LockScreenListView.setSuppressOverScroll(listView, true);
			Log.i("LockScreenListView", "check runnable----");
			listView.scroller = new Scroller(listView.getContext());
			// The start is the offset and the delta is its negative, so an offset of 120 scrolls
			// from 120 to 0.
			listView.scroller.startScroll(0, (int)LockScreenListView.getScrollOffset(listView), 0, (int) -LockScreenListView.getScrollOffset(listView), 350);
			listView.postInvalidate();
		}
	}
}
