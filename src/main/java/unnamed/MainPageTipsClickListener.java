/*
 * Close button on the main-page tip popup. It dismisses the popup and then consumes the interval
 * for the key of the tip type computed now. These key strings must match the ones
 * getCurrentTipType checks with isIntervalElapsedForKey.
 */
package unnamed;

import android.view.View;

class MainPageTipsClickListener implements View.OnClickListener {
    final MainPageTipsPopup owner;

    MainPageTipsClickListener(MainPageTipsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        String prefKeyString = null;
        int tipType = MainPageTipsPopup.getCurrentTipType(v.getContext());
        if (tipType == 0) {
            prefKeyString = "MAIN_PAGE_TIPS_NOTIFICATION_KEY";
        } else if (tipType == 1) {
            prefKeyString = "MAIN_PAGE_TIPS_EMAIL_KEY";
        } else if (tipType == 2) {
            prefKeyString = "MAIN_PAGE_TIPS_FACEBOOK_KEY";
        } else if (tipType == 3) {
            prefKeyString = "AMIN_PAGE_TIPS_TWITTER_KEY";
        }
        // Tip type 4, meaning nothing left to set up, maps to no key, so nothing is consumed.
        if (prefKeyString != null) {
            PreferenceHelper.consumeIntervalForKey(prefKeyString);
        }
    }
}
