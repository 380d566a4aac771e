package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.FacebookInfor;

import java.util.List;

/**
 * One web page per Facebook item of the lock screen: the post, comment or like it links to, or
 * the Facebook home page when it has no link. Pages are made when shown and dropped when far off,
 * so a long list keeps few WebViews.
 */
public class FacebookPagerAdapter extends FragmentStatePagerAdapter {
    private final List<MessageItem> messages;

    public FacebookPagerAdapter(FragmentManager fm, List<MessageItem> messages) {
        super(fm);
        this.messages = messages;
    }

    static String getPageUrl(MessageItem item) {
        FacebookInfor infor = (FacebookInfor) item.getData();
        if (infor != null && StringUtils.isNotEmpty(infor.getLink())) {
            return infor.getLink();
        }
        return FacebookConfig.baseUrl;
    }

    @Override
    public Fragment getItem(int position) {
        return WebViewFragment.newInstance(getPageUrl(messages.get(position)));
    }

    @Override
    public int getCount() {
        return messages.size();
    }
}
