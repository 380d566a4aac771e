/*
 * Dismiss callback installed on each popup built by PopupWindowHelper: it clears the helper's
 * showing flag however the window was closed, then passes the event on to the helper's optional
 * onDismissListener.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PopupWindowHelper    helper;

    PopupDismissListener(PopupWindowHelper helper) {
        this.helper=helper;
    }

    @Override
    public void onDismiss() {

        helper.showing = false;
        if (helper.onDismissListener != null)
            helper.onDismissListener.onDismiss();
    }
}
