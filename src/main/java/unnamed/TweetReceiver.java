/*
 * Reacts to two broadcast actions on behalf of the TwitterActivity it holds. All of its work goes
 * through that activity's static accessors and data manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;
import com.rendalia.lockscreen.twitter.TwitterActivity;

import java.util.List;

/**
 * 
 * the receiver used to refresh the twitter pager when a new tweet broadcast
 * arrives.
 */
public class TweetReceiver extends BroadcastReceiver {
    final TwitterActivity activity;

    public TweetReceiver(TwitterActivity twitterActivity) {
        activity = twitterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an intent or an action are ignored before any data is read.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        Logger2.debug("TweetTips is " + TwitterActivity.getDataManager(activity).getMessageList().messages);
        List<TwitterMessageDataInfo> receivedNotes = TwitterActivity.getDataManager(activity).getMessageList().messages;

        // The message-new action is matched only so that it ends here without a refresh.
        if (TwitterPrefsHelper.messageNewAction.equals(action)) {
            // new direct messages are not handled here
        } else if (TwitterPrefsHelper.tweetNewAction.equals(action)) {
            // The order matters. First the pager is rebuilt from fresh fragments. Then the current
            // index is recomputed by locating the previously shown message in the updated list.
            // Only after that is the item at the index read and displayed.
            TwitterActivity.getPagerAdapter(activity).setFragments(TwitterActivity.getFragments(activity));
            TwitterActivity.setCurrentIndex(activity, TwitterActivity.findIndex(activity,
                    TwitterActivity.getCurrentMessage(activity)));
            TwitterMessageDataInfo newItem = TwitterActivity.getDataManager(activity).getMessageList()
                    .messages.get(TwitterActivity.getCurrentIndex(activity));
            TwitterActivity.displayMessage(activity, newItem);
        }
    }
}
