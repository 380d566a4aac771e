/*
 * Jump link on the main-page tip bar. It opens the setup screen for its tip index, in the order
 * MainPageTipsPopup uses: 0 notification settings, 1 add email account, 2 Facebook login, 3
 * Twitter login. Any other index does nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

class TipClickListener implements View.OnClickListener {
    final MainPageTipsPopup owner;
    private final int tipIndex;

    TipClickListener(final MainPageTipsPopup owner, final int tipIndex) {
        this.owner = owner;
        this.tipIndex = tipIndex;
    }

    @Override
    public void onClick(View v) {
        if (tipIndex == 1) {
            AddEmailAccountActivity.start(owner.context);
        } else if (tipIndex == 2) {
            FacebookAuthActivity.start(owner.context);
        } else if (tipIndex == 0) {
            // Passes true when notifications are currently off.
            NotificationSettingActivity.start(owner.context, !MainPageTipsPopup.isNotificationEnabled(owner.context));
        } else if (tipIndex == 3) {
            TwitterOauthActivity.start(owner.context);
        }
    }
}
