/*
 * Receives the outcome of a request-token call; onStart fires before onResult.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.RequestTokenResult;

public interface RequestTokenCallback {
	void onResult(int errorCode, RequestTokenResult result);

	void onStart();
}
