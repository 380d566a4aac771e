package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.twitter.TwitterActivity;

/**
 * Shows the tweet or conversation of the page the user swiped to: its user as title and the page
 * number.
 */
public class TwitterPageChangeListener implements ViewPager.OnPageChangeListener {
    final TwitterActivity activity;

    public TwitterPageChangeListener(TwitterActivity activity) {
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
        // showMessage moves the pager to currentIndex, so it is set to the new page first.
        TwitterActivity.setCurrentIndex(activity, position);
        TwitterActivity.displayIndex(activity, position);
    }
}
