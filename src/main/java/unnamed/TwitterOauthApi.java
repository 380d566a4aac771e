/*
 * Sends the two signed OAuth 1.0 POSTs of the login flow: one gets a request token and one swaps a
 * request token and verifier for an access token. Each call collects the oauth_* parameters in a
 * sorted map and builds the signature base string from method, URL and those parameters. It signs
 * that string with HMAC-SHA1, puts the result in an Authorization header and posts a form body
 * with one parameter. Responses go to the handler classes, which report back through the given
 * callback.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.twitter.info.RequestTokenResult;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import com.rendalia.lockscreen.util.ServerSetting;

public class TwitterOauthApi {

	/**
	 * The request token and its secret must come from a completed requestRequestToken; the
	 * verifier comes from the authorization page.
	 */
	public static void requestAccessToken(final Context context, RequestTokenResult requestTokenResult,
		String verifier,
		final AccessTokenCallback callback) {
		AsyncHttpClient cl = new AsyncHttpClient();
		String url = ServerSetting.resolve("https://api.twitter.com/oauth/access_token");
		String method = "POST";

		// The TreeMap keeps parameters in key order, which the OAuth base string needs for the
		// signature to match.
		TreeMap<String, String> params = new TreeMap<String, String>();

		// A fresh nonce and timestamp are used for each call, and the same values go into both the
		// signed parameters and the header.
		String nonce = OAuthNonceUtils.generateNonce();
		String timeStamp = OAuthNonceUtils.generateTimestamp();

		params.put("oauth_verifier", verifier);
		params.put("oauth_consumer_key", TwitterPrefs.consumerKey);
		params.put("oauth_nonce", nonce);
		params.put("oauth_signature_method",
			"HMAC-SHA1");
		params.put("oauth_timestamp", timeStamp);
		params.put("oauth_token", requestTokenResult.oAuthToken);
		params.put("oauth_timestamp", timeStamp);
		params.put("oauth_version",
			"1.0");

		// The signed URL is the resolved one used for the POST; signing and sending different URLs
		// would fail verification.
		String signatureBaseStr = OAuthSignatureBuilder.buildSignatureBaseString(method, url,
			OAuthParamEncoder.encode(params));

		try {

			// Signed with the consumer secret together with the request token's secret, which ties
			// this call to the earlier token step.
			String oauthSignature = OAuthSignatureBuilder.computeSignature(signatureBaseStr,
				TwitterPrefs.consumerSecret, requestTokenResult.oAuthTokenSecret);

			// The header repeats every signed value, so a change to the parameter set above must
			// also be made here.
			String authorizationKey = OAuthHeaderBuilder.buildVerifierAuthHeader(
				TwitterPrefs.consumerKey, nonce, oauthSignature,
				"HMAC-SHA1", timeStamp,
				requestTokenResult.oAuthToken, verifier, "1.0");

			// The form body carries only oauth_verifier, which is also among the signed
			// parameters, as OAuth requires for form-encoded bodies.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				1);
			nameValuePairs.add(new BasicNameValuePair("oauth_verifier",
				verifier));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(
				nameValuePairs);
			cl.addHeader("Authorization", authorizationKey);
			// The handler receives the context so a successful response can clear ids and start
			// the initial fetch.
			cl.post(context, url, ent,
				"application/x-www-form-urlencoded",
				new AccessTokenHandler(callback, context));

		} catch (Exception e) {
			// An exception while signing or building the body is only printed, and no request is
			// sent.
			e.printStackTrace();

		}
	}

	/**
	 * First step of the login flow; the callback gets the token that loadAuthPage needs.
	 */
	public static void requestRequestToken(
		final Context context,
		final RequestTokenCallback callback) {
		AsyncHttpClient cl = new AsyncHttpClient();
		String url = ServerSetting.resolve("https://api.twitter.com/oauth/request_token");
		String method = "POST";

		TreeMap<String, String> params = new TreeMap<String, String>();

		String nonce = OAuthNonceUtils.generateNonce();
		String timeStamp = OAuthNonceUtils.generateTimestamp();

		// The callback URL is both signed and sent in the body, so the server can check it against
		// the signature.
		params.put("oauth_callback", TwitterPrefs.callbackUrl);
		params.put("oauth_consumer_key", TwitterPrefs.consumerKey);
		params.put("oauth_nonce", nonce);
		params.put("oauth_signature_method",
			"HMAC-SHA1");
		params.put("oauth_timestamp", timeStamp);
		params.put("oauth_version", "1.0");

		String signatureBaseStr = OAuthSignatureBuilder.buildSignatureBaseString(method, url,
			OAuthParamEncoder.encode(params));
		Logger2.log("" + signatureBaseStr);
		try {
			// No token secret exists yet at this stage, so the token-secret argument is empty.
			String oauthSignature = OAuthSignatureBuilder.computeSignature(signatureBaseStr,
				TwitterPrefs.consumerSecret, "");

			// A different header builder from the access-token step, because this header carries
			// oauth_callback and no token or verifier.
			String authorizationKey = OAuthHeaderBuilder.buildCallbackAuthHeader(
				TwitterPrefs.callbackUrl, TwitterPrefs.consumerKey,
				nonce, oauthSignature, "HMAC-SHA1",
				timeStamp, "1.0");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				1);
			nameValuePairs.add(new BasicNameValuePair("oauth_callback",
				TwitterPrefs.callbackUrl));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(
				nameValuePairs);
			cl.addHeader("Authorization", authorizationKey);
			// Failure reports code 0 through RequestTokenHandler, which the activity callback
			// turns into a toast.
			cl.post(context, url, ent,
				"application/x-www-form-urlencoded",
				new RequestTokenHandler(callback));

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
