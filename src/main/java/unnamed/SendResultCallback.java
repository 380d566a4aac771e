/*
 * Completes a send started by SendClickListener2. Either outcome turns the fragment's loading
 * state off, and a non-null returned message is appended to the conversation and scrolled into
 * view.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

class SendResultCallback implements ResultCallback<TwitterMessageInfo> {
    final SendClickListener2 sendClick;

    SendResultCallback(SendClickListener2 sendClickListener2) {
        this.sendClick = sendClickListener2;
    }

    @Override
    public void onSuccess(TwitterMessageInfo message) {
        sendClick.fragment.setLoading(false);
        if (message != null) {
            sendClick.fragment.appendMessage(message);
        }
    }

    @Override
    public void onFailure(String error) {
        sendClick.fragment.setLoading(false);
    }
}
