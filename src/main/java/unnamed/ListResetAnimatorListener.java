package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class ListResetAnimatorListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public ListResetAnimatorListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reset waits for the animation's end, and onAnimationEnd also fires after a cancel.
        LockScreenOneViewActivity.getMessageAdapter(activity).reset();
    }
}
