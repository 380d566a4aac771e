/*
 * Turns loading messages from BaseLoadingFragment into showLoading calls on the handler's thread.
 * Code 1000 with arg1 equal to 1 shows the dialog with the message's text, any other arg1 hides
 * it, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for BaseLoadingFragment
 */
class LoadingMessageHandler extends Handler {

    final BaseLoadingFragment    fragment;

    LoadingMessageHandler(BaseLoadingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // msg.obj may be null, in which case showLoading falls back to its default text.
                String content = (String) msg.obj;
                if (1 == msg.arg1) {
                    fragment.showLoading(true,content);
                } else {

                    fragment.showLoading(false,content);
                }
                break;

            default:
                break;
        }
    }
}
