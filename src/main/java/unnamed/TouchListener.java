/*
 * Touch listener attached to the message list, acting on every touch event the list receives.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** hide virtual keyboard on touching message list view */
class TouchListener implements View.OnTouchListener {
    final TwitterMessageFragment fragment;

    TouchListener(TwitterMessageFragment twitterMessageFragment) {
        this.fragment = twitterMessageFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(fragment.inputEdit);
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps
        // normally.
        return false;
    }
}
