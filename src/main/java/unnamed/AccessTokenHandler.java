/*
 * Turns the HTTP response of an access-token request into a callback result. On success it parses
 * the body into an AccessTokenInfo, resets the stored last-seen ids, starts the initial fetch for
 * the new account, then reports code 1. On failure it reports -1 with a null result.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AccessTokenHandler extends AsyncHttpResponseHandler {

	private final AccessTokenCallback callback;
	private final Context context;

	AccessTokenHandler(AccessTokenCallback callback,
		Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onFailure(int code, Header[] headers, byte[] bytes,
		Throwable throwable) {
		if (callback != null) {
			callback.onResult(-1, null);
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
		// With no callback set, the body is neither parsed nor acted on, so the stored ids stay as
		// they were.
		if (callback != null) {
			String data = new String(bytes);
			AccessTokenInfo accessTokenInfo = TweetUtils.parseAccessToken(data);

			// Clearing first makes hasLastIds return false until the initial fetch's callbacks
			// store ids for this account.
			TwitterPrefsHelper.clearLastIds(context);
			TwitterPrefsHelper.fetchInitialData(context,accessTokenInfo);
			callback.onResult(1, accessTokenInfo);
		}
	}
}
