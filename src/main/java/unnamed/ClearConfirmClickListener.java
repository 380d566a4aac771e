package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ObjectAnimator;

public class ClearConfirmClickListener implements View.OnClickListener {
    final LockScreenOneViewActivity activity;

    public ClearConfirmClickListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Messages are cleared before the separator is hidden and before the adapter's items are
        // read further down.
        LockScreenOneViewActivity.getMessageManager(activity).showItems(activity, activity.messageList);
        View[] views = new View[]{LockScreenOneViewActivity.getSeparatorTop(activity)};
        activity.messageList.animateChildrenOut(views);
        // Slides the confirm button back out to the slide distance, the reverse of its in-slide in
        // ClearClickListener.
        ObjectAnimator outSlideAnim = ObjectAnimator.ofFloat(LockScreenOneViewActivity.getConfirmClearButton(activity),
                "translationX", 0, LockScreenOneViewActivity.getSlideDistance(activity)).setDuration(LockScreenOneViewActivity.getSlideDuration(activity));
        outSlideAnim.start();
        FacebookFeedManager feedManager = new FacebookFeedManager(activity);
        // The adapter is read after showItems has closed every item, so this order decides which items are
        // passed to markMessagesRead.
        feedManager.markMessagesRead(LockScreenOneViewActivity.getMessageAdapter(activity).getSourceItems());
        ErrorReporter.trackEvent("lock_feed", "click_lockscreen_btn", "clearconfirm", null);
    }
}
