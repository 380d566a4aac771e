/*
 * Broadcast receiver tied to the application that passes every intent with the message broadcast
 * action to the application's message manager queue, unchanged; intents with any other action are
 * dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.MainApplication;

public class MessageReceiver extends BroadcastReceiver {
    final MainApplication application;

    public MessageReceiver(MainApplication application){
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.rendalia.lockscreen.MESSAGE_BROADCAST".equals(intent.getAction())) {
            MainApplication.getMessageManager(application).enqueue(intent);
        }
    }
}
