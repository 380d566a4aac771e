package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class TimeAnimationEndListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public TimeAnimationEndListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The message list is refreshed once the clock digits have flipped; onAnimationEnd also
        // fires after a cancel.
        LockScreenOneViewActivity.getMessageAdapter(activity).refresh();
    }
}
