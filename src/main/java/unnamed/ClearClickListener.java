package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ClearClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public ClearClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both animations use the same distance and duration getters, so the out-slide and the
        // in-slide mirror each other.
        ObjectAnimator outSlideAnim = ObjectAnimator.ofFloat(LockScreenOneViewActivity.getClearMessagesButton(activity),
                "translationX", 0, LockScreenOneViewActivity.getSlideDistance(activity)).setDuration(LockScreenOneViewActivity.getSlideDuration(activity));
        ObjectAnimator inSlideAnim = ObjectAnimator.ofFloat(LockScreenOneViewActivity.getConfirmClearButton(activity),
                "translationX", LockScreenOneViewActivity.getSlideDistance(activity), 0).setDuration(LockScreenOneViewActivity.getSlideDuration(activity));
        AnimatorSet animSet = new AnimatorSet();
        // Played in sequence, so the clear button is fully out before the confirm button starts
        // sliding in from the same distance.
        animSet.playSequentially(outSlideAnim, inSlideAnim);
        animSet.start();

        // Tracked as "clearall" after the animation starts.
        ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "clearall", null);
    }
}
