/*
 * Receives the outcome of an access-token request; onStart comes first, then onResult.
 */
package unnamed;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

public interface AccessTokenCallback {
	void onResult(int errorCode, AccessTokenInfo result);

	void onStart();
}
