/*
 * Callback for the inbox request that requestMessages sends.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MessagesResponseHandler extends AsyncHttpResponseHandler {

	final FacebookFeedManager	owner;

	MessagesResponseHandler(FacebookFeedManager facebook) {
		owner = facebook;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// A failure is only logged, so entries already gathered stay unsaved until a later
		// parseMessages.
		Log.e("getMessages", AndroidUtils2.getErrorMessage(arg3));
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		if (arg2 != null) {
			String responseStr;
			try {
				// The bytes are decoded with the platform default charset; any exception from
				// parsing is printed and dropped.
				responseStr = new String(arg2);

				owner.parseMessages(responseStr);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
