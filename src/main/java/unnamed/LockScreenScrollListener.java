/*
 * Scroll listener that calls onScrollStart on the LockScreenListView when a touch scroll begins
 * and onScrollEnd when scrolling goes idle; the fling state and per-frame onScroll calls are
 * ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.rendalia.lockscreen.ui.view.LockScreenListView;

public class LockScreenScrollListener implements AbsListView.OnScrollListener {
    final LockScreenListView listView;
    public LockScreenScrollListener(LockScreenListView view) {
        this.listView = view;
    }

    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    public void onScrollStateChanged(AbsListView arg0, int state) {
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
        	this.listView.onScrollStart();
        }
        if (state == SCROLL_STATE_IDLE) {
        	this.listView.onScrollEnd();
        }
    }
}
