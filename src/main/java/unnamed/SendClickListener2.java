/*
 * Send-button handler for a direct-message conversation. It validates the typed text, then starts
 * an asynchronous send to the fragment's other party. SendResultCallback finishes the request when
 * it returns.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

class SendClickListener2 implements View.OnClickListener {
    final TwitterMessageFragment fragment;

    SendClickListener2(TwitterMessageFragment twitterMessageFragment) {
        this.fragment = twitterMessageFragment;
    }

    @Override
    public void onClick(View v) {
        String content = fragment.inputEdit.getText().toString();
        // Empty input is rejected with a toast and nothing is sent.
        if (content == null || "".equals(content)) {
            fragment.showToast(fragment.getResources().getString(
                    R.string.twitter_tips_empty));
        } else if (content.length() > 140) {
            fragment.showToast(fragment.getResources().getString(
                    R.string.twitter_message_max_tips));
        } else {
            fragment.setLoading(true);
            // The input is cleared before the request starts. If sending fails, the text is not
            // put back, because SendResultCallback only turns loading off.
            fragment.inputEdit.setText("");
            
            AccessTokenInfo accessToken = TwitterPrefs.getAccessToken(fragment.getActivity());
            TwitterApi.sendDirectMessage(fragment.getActivity(), accessToken, content,
                    fragment.otherSideName, new SendResultCallback(this));
        }

    }
}
