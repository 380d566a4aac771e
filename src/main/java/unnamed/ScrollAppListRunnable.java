/*
 * Posted through the activity's handler after the selected-apps strip changes, and smooth-scrolls
 * the strip sideways by the offset set just before posting.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class ScrollAppListRunnable implements Runnable {
    final NotificationSettingActivity activity;

    public ScrollAppListRunnable(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The offset is positive after an app is added and negative after one is removed, so the
        // strip scrolls forward or back.
        NotificationSettingActivity.getScrollView(activity).smoothScrollBy(NotificationSettingActivity.getScrollOffset(activity), 0);
    }
}
