package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

/**
 * Shows the conversation of the page the user swiped to: its title, the page number, an empty
 * reply box, and marks it as read in the lock screen list.
 */
public class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	final SmsMessageActivity activity;

	public PageChangeListener2(SmsMessageActivity activity) {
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
		SmsMessageActivity.showMessage(SmsMessageActivity.messageAdapter, activity, position);
	}
}
