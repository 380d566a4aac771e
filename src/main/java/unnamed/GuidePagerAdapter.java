/*
 * Supplies the three guide pages to a pager, in this order: GuideFragment, GuideSecondFragment,
 * GuideStepFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendalia.lockscreen.ui.activity.GuideActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {

    final GuideActivity activity;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // The instances are created once here and getItem returns these same objects, so the count
        // stays at three and positions outside 0 to 2 throw from the list.
        fragments.add(new GuideFragment());
        fragments.add(new GuideSecondFragment());
        fragments.add(new GuideStepFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
