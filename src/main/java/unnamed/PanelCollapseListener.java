/*
 * Runs when the blur view's collapse animation ends: asks the activity to refresh its tool handle,
 * then hides the blur view while keeping its layout space, since it is set INVISIBLE rather than
 * GONE.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PanelCollapseListener extends AnimatorListenerAdapter {
    final PanelSlideCallbacks panel;

    PanelCollapseListener(PanelSlideCallbacks panelSlideCallbacks) {
        this.panel = panelSlideCallbacks;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.activity.refreshToolHandle();
        LockScreenOneViewActivity.getBlurView(panel.activity).setVisibility(View.INVISIBLE);
    }
}
