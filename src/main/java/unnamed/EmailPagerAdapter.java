/*
 * Pager adapter for the email viewer whose page count and items come from the static
 * EmailActivity.emailMessages list: page i wraps message i in a new EmailFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendalia.lockscreen.ui.activity.EmailActivity;

public class EmailPagerAdapter extends FragmentStatePagerAdapter{
    final EmailActivity activity;

    public EmailPagerAdapter(EmailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return EmailActivity.emailMessages.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Called again when a destroyed page returns, so each call builds a fresh fragment.
        return new EmailFragment(EmailActivity.emailMessages.get(i));
    }
}
