package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class DeferredStartRunnable implements Runnable {
    final LockScreenOneViewActivity activity;

    public DeferredStartRunnable(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Because && short-circuits, showGuideIfNeeded, canSwipeToUnlock and shouldShowGuide run only
     * when the list is empty and every feed check returned false.
     */
    @Override
    public void run() {
        // all four feed checks are evaluated before combining
        if (LockScreenOneViewActivity.getMessageAdapter(activity).getCount() <= 0
                && !(GuideMessageHandler.isTwitterFeedEnabled(activity) |
                GuideMessageHandler.isSwipeLeftGuideEnabled(activity) |
                GuideMessageHandler.isFacebookFeedEnabled(activity) |
                GuideMessageHandler.isEmailFeedEnabled(activity))
                && !activity.showGuideIfNeeded()
                && !activity.canSwipeToUnlock()
                && GuideMessageHandler.shouldShowGuide(activity)) {
        }
    }
}
