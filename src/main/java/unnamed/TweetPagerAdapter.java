/*
 * Serves ViewPager pages from a list of fragments that can be replaced while the pager is showing.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import com.rendalia.lockscreen.twitter.TwitterActivity;

import java.util.List;

/** a pager adapter over a replaceable list of fragments */
public class TweetPagerAdapter extends FragmentPagerAdapter {
    final TwitterActivity activity;
    
	private List<Fragment> fragments;

	private FragmentManager fragmentManager;

	public TweetPagerAdapter(TwitterActivity activity, FragmentManager fm, List fList) {
		super(fm);
		this.activity = activity;
		this.fragmentManager = fm;
		this.fragments = fList;
	}

	/**
	 * The old fragments are removed and the removal is executed at once. When the pager rebuilds
	 * its pages, FragmentPagerAdapter then finds no cached fragment under the old tags and calls
	 * getItem on the new list.
	 */
	public void setFragments(List<Fragment> fsList) {
		if (this.fragments != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment fragment : this.fragments) {
				ft.remove(fragment);
			}
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
		// which setFragments relies on.
		return PagerAdapter.POSITION_NONE;
	}
}
