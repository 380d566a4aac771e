package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class LockScreenAnimationListener extends AnimatorListenerAdapter {
    private final View[] views;
    final LockScreenListView listView;
    public LockScreenAnimationListener(LockScreenListView view, View[] views) {
        this.listView = view;
        this.views = views;
    }

    /**
     * Unlocks scrolling, empties the adapter (the rows have slid out) and restores full alpha;
     * scrolling is locked for the whole animation.
     */
    public void onAnimationEnd(Animator animator) {
    	 LockScreenListView.unlockScrollOf(listView);
         this.listView.getBaseAdapter().clearAll();
         ViewHelper.setAlpha(listView,1.0f);
        if (this.views != null) {
            int length = this.views.length;
        }
    }

    public void onAnimationStart(Animator animator) {
    	LockScreenListView.lockScrollOf(listView);
    }
}
