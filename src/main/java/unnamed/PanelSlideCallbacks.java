/*
 * Reacts to the lock screen's sliding tools panel. Sliding and expanding show the blur view and a
 * tool mask and hide the tool buttons; collapsing and hiding bring the buttons back and remove the
 * mask. Expanding stops the activity's ticking and collapsing starts it again, so the two
 * callbacks work as a pair.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class PanelSlideCallbacks implements PanelSlideCallback {

    final LockScreenOneViewActivity activity;

    public PanelSlideCallbacks(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }


    /**
     * Anchoring leaves the views as the last slide step set them.
     */
    @Override
    public void onPanelAnchored(View panel) {

    }


    @Override
    public void onPanelExpanded(View panel) {
        activity.setToolButtonsVisible(false);
        LockScreenOneViewActivity.getToolHandle(activity).setBackgroundResource(R.drawable.icon_tool_handle_down);
        LockScreenOneViewActivity.getBlurView(activity).setVisibility(View.VISIBLE);
        LockScreenOneViewActivity.getToolMask(activity).setVisibility(View.VISIBLE);

        ErrorReporter.logEvent("lock_feed", "click_lockscreen_btn", "icon_tool", null);
        // Ticking stays stopped while the panel is open; onPanelCollapsed starts it again.
        LockScreenOneViewActivity.stopAllTicking(activity);
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        activity.setToolButtonsVisible(false);

        // The blur view is handed the blurred wallpaper on every slide step (it builds its
        // background from the first one), and is reset to translation 0 in case a collapse
        // animation left it offset.
        LockScreenOneViewActivity.getBlurView(activity).blurBackground(LockScreenOneViewActivity.getBlurDrawable(activity).getBitmap());
        LockScreenOneViewActivity.getBlurView(activity).setVisibility(View.VISIBLE);
        ViewHelper.setTranslationY(LockScreenOneViewActivity.getBlurView(activity), 0);
        if (LockScreenOneViewActivity.getToolMask(activity).getVisibility() != View.VISIBLE) {
            LockScreenOneViewActivity.getToolMask(activity).setVisibility(View.VISIBLE);
        }
        // The mask fades with the panel: an offset of 0.5 gives alpha 0.5.
        ViewHelper.setAlpha(LockScreenOneViewActivity.getToolMask(activity), slideOffset);
    }


    @Override
    public void onPanelCollapsed(View panel) {
        activity.setToolButtonsVisible(true);
        // The blur view slides 200 px down over 200 ms and is hidden only when that ends, in
        // PanelCollapseListener; onPanelSlide resets this offset.
        ViewPropertyAnimator.animate(LockScreenOneViewActivity.getBlurView(activity)).translationY(200).setDuration(200)
                .setListener(new PanelCollapseListener(this));

        LockScreenOneViewActivity.getToolMask(activity).setVisibility(View.GONE);
        Log.i("Fresher", "onPanelCollapsed.");
        LockScreenOneViewActivity.startAllTicking(activity);
    }


    @Override
    public void onPanelHidden(View panel) {
        activity.setToolButtonsVisible(true);
        // Hiding skips the collapse animation and hides the blur view at once.
        LockScreenOneViewActivity.getBlurView(activity).setVisibility(View.INVISIBLE);
        LockScreenOneViewActivity.getToolMask(activity).setVisibility(View.GONE);
    }
}
