package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

/**
 * Shows the email of the page the user swiped to: its sender as title and the page number, and
 * drops it from the lock screen list.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EmailActivity activity;

    public PageChangeListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }
}
