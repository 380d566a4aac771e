/*
 * Turns the HTTP response of a request-token call into a callback result: code 1 with the parsed
 * token on success, and code 0 with null on failure.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.RequestTokenResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RequestTokenHandler extends AsyncHttpResponseHandler {

	private final RequestTokenCallback callback;

	RequestTokenHandler(RequestTokenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(int code, Header[] headers, byte[] bytes,
		Throwable throwable) {
		Logger2.log("onFailure-" + code);
		if (callback != null) {
			// Failure here reports 0, while AccessTokenHandler uses -1, and the activity callback
			// checks for 0 to show its error toast.
			callback.onResult(0, null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onSuccess(int code, Header[] headers, byte[] bytes) {
		// The body is decoded with the platform default charset and parsed even when no callback
		// is set.
		String data = new String(bytes);
		RequestTokenResult result = TweetUtils.parseRequestToken(data);
		if (callback != null) {
			callback.onResult(1, result);
		}
	}
}
