package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.ui.activity.FacebookActivity;

/**
 * Shows the title and page number of the Facebook item the user swiped to.
 */
public class FacebookPageChangeListener implements ViewPager.OnPageChangeListener {
    final FacebookActivity activity;

    public FacebookPageChangeListener(final FacebookActivity activity) {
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
