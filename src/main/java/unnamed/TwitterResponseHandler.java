/*
 * Adapts AsyncHttpResponseHandler results to a RequestCallback. It passes the body text on success
 * and the parsed errors text on failure, and a null callback just skips notification.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TwitterResponseHandler extends AsyncHttpResponseHandler {
	private final RequestCallback callback;

	TwitterResponseHandler(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String decodes the body with the platform default charset.
		String response = new String(responseBody);
		Logger2.logMessage("Response :" + response);
		if (callback != null)
			callback.onSuccess(response);
		for (Header header : headers)
			Logger2.logHeader(header.getName() + ":"
					+ header.getValue());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Logger2.logMessage("statusCode=" + statusCode);
		// A null body is replaced with fixed text that is not JSON, so parseErrorMessage yields
		// null for the callback.
		String response = responseBody == null ? "UNKonw error."
				: new String(responseBody);
		Logger2.logMessage("Error Response :" + response);
		if (callback != null)
			callback.onFailure(TweetUtils.parseErrorMessage(response));
		if (headers != null)
			for (Header header : headers)
				Logger2.logHeader(header.getName() + ":"
						+ header.getValue());
	}
}
