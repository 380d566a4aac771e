package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.twitter.TwitterActivity;

/**
 * Closes the Twitter screen when the screen turns off, so the lock screen is what shows when it
 * turns on again. finish() also persists the messages viewed so far.
 */
public class ScreenOffReceiver extends BroadcastReceiver {
    final TwitterActivity activity;

    public ScreenOffReceiver(TwitterActivity twitterActivity) {
        activity = twitterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
