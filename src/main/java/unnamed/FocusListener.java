package unnamed;

import android.view.View;

/** scroll to bottom when focus on reply message input edit */
class FocusListener implements View.OnFocusChangeListener {
    final TwitterMessageFragment fragment;

    FocusListener(TwitterMessageFragment twitterMessageFragment) {
        this.fragment = twitterMessageFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.scrollToBottom();
    }
}
