/*
 * Runs the guide activity's page animator only while page index 1 is selected. Selecting that page
 * resets and restarts the animator, and selecting any other page stops it.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.ui.activity.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    public GuidePageChangeListener( final GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        System.out.println("onpageScrollStateChanged...");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 1) {
            // A null animator makes selecting page 1 do nothing.
            if (activity.getPageAnimator() != null) {
                activity.getPageAnimator().reset();
                activity.getPageAnimator().start();
                return;
            }
            return;
        }
        // Precondition: getPageAnimator must be non-null here, because this call has no null
        // check.
        activity.getPageAnimator().stop();
    }
}
