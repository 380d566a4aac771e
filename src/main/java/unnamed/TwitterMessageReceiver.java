package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the open conversation when new direct messages were stored, so they show without
 * leaving the page.
 */
class TwitterMessageReceiver extends BroadcastReceiver {
    final TwitterMessageFragment fragment;

    TwitterMessageReceiver(TwitterMessageFragment twitterMessageFragment) {
        this.fragment = twitterMessageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment listens from onCreate on; without a view there is no list to reload yet.
        if (intent != null && TwitterPrefsHelper.messageNewAction.equals(intent.getAction())
                && fragment.getView() != null) {
            fragment.loadMessages();
        }
    }
}
