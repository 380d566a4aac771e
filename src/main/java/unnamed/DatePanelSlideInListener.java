package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class DatePanelSlideInListener extends AnimatorListenerAdapter {
    final LockScreenOneViewActivity activity;

    public DatePanelSlideInListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The list and top separator become visible only at the end, which also comes after a cancel.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.messageList.setVisibility(View.VISIBLE);
        LockScreenOneViewActivity.getSeparatorTop(activity).setVisibility(View.VISIBLE);
    }
}
