package com.rendalia.lockscreen.twitter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.rendalia.lockscreen.MessagesScreens;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Twitter screen as the tests reach it: from a row of the lock screen's list. */
public final class TwitterScreens {
	private TwitterScreens() {
	}

	/**
	 * The user slides the lock screen row of the given user to the right (its "view" side); returns
	 * the Twitter screen that this starts.
	 */
	public static TwitterActivity open(LockScreenOneViewActivity lock, String screenName) {
		ListView list = lock.findViewById(R.id.list_message);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (screenName.equals(MessagesScreens.text(row, R.id.txtViewScreenName))) {
				// The user scrolls the list until the row is in sight.
				list.setSelection(i);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			}
		}
		List<View> shown = MessagesScreens.shownRows(lock);
		int index = -1;
		for (int i = 0; i < shown.size(); i++) {
			if (screenName.equals(MessagesScreens.text(shown.get(i), R.id.txtViewScreenName))) {
				index = i;
			}
		}
		if (index < 0) {
			throw new AssertionError("no row of " + screenName + " among " + list.getChildCount() + " shown rows");
		}
		MessagesScreens.slideRow(lock, index, true);
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		do {
			started = shadowOf(app).getNextStartedActivity();
			assertNotNull("the slide started no Twitter screen", started);
		} while (!TwitterActivity.class.getName().equals(started.getComponent().getClassName()));
		TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class, started).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return screen;
	}

	/** The view of the page the Twitter screen shows. */
	public static View currentPage(TwitterActivity screen) {
		ViewPager pager = screen.findViewById(R.id.viewPager);
		return TwitterActivity.getPagerAdapter(screen).getItem(pager.getCurrentItem()).getView();
	}

	/** The user swipes to the page of the given user. */
	public static View swipeTo(TwitterActivity screen, String screenName) {
		ViewPager pager = screen.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			if (screenName.equals(title(screen))) {
				return currentPage(screen);
			}
		}
		throw new AssertionError("no page of " + screenName);
	}

	public static String title(TwitterActivity screen) {
		return MessagesScreens.text(screen.getWindow().getDecorView(), R.id.txt_title);
	}
}
