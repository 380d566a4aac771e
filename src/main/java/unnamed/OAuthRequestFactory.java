package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OAuthRequestFactory {

	/**
	 * Generate the Message to retrieve the tweets for the given timeline. The
	 * resultant message is signed and includes the user's OAuth tokens. It also
	 * contains the authorization header.
	 * 
	 * @param sinceId
	 *            - tweets greater than this id will be retrieved. Pass in blank
	 *            or null to get the most recent tweets.
	 * @param maxTweets
	 *            - limit the number of tweets retrieved to this value. Pass in
	 *            0 to retrieve the default number of tweets.
	 */
	public static MessageProtocal buildTimelineRequest(Context ctxt,
			String timelineUrl, String dataKey, AccessTokenInfo accessToken,
			String sinceId, int maxTweets) {

		// A sorted map keeps query parameters in a stable order in the request.
		Map<String, String> parameters = new TreeMap<String, String>();
		if (sinceId != null && !"".equals(sinceId)) {
			parameters.put("since_id", sinceId);
		}
		if (maxTweets > 0) {
			parameters.put("count", new StringBuilder().append(maxTweets).toString());
		}
		return buildSignedRequest(timelineUrl, dataKey, parameters, accessToken);
	}

	/**
	 * Generates a signed OAuth GET request.
	 * 
	 * @return a signed request, or null if signing fails.
	 */
	public static MessageProtocal buildSignedRequest(String baseUrl, String dataKey,
			Map<String, String> parameters, AccessTokenInfo accessToken) {
		MessageProtocal message = null;
		// Sorted so the OAuth base string gets parameters in key order, as signing needs.
		Map<String, String> params = new TreeMap<String, String>();
		String oauthNonce = OAuthNonceUtils.generateNonce();
		String oauthTimestamp = OAuthNonceUtils.generateTimestamp();

		params.put("oauth_consumer_key",
				TwitterPrefs.consumerKey);
		params.put("oauth_nonce", oauthNonce);
		params.put("oauth_signature_method",
				"HMAC-SHA1");
		params.put("oauth_timestamp", oauthTimestamp);
		params.put("oauth_token", accessToken.oAuthToken);
		params.put("oauth_version", "1.0");
		if (parameters != null) {
			for (Map.Entry<String, String> entryEncodedParams : parameters
					.entrySet()) {
				params.put(entryEncodedParams.getKey(),
						entryEncodedParams.getValue());
			}
		}

		// The signature covers both the oauth_ fields and the request parameters.
		String encodedParams = OAuthParamEncoder.encodeParams(params);
		String baseString = OAuthSignatureBuilder.buildSignatureBaseString("GET", baseUrl,
				encodedParams);
		String oauthHeader;
		try {
			String oauthSignature = OAuthSignatureBuilder.computeSignature(baseString,
					TwitterPrefs.consumerSecret,
					accessToken.oAuthSecret);
			oauthHeader = OAuthHeaderBuilder.buildTokenAuthHeader(TwitterPrefs.consumerKey,
					oauthNonce, oauthSignature, "HMAC-SHA1",
					oauthTimestamp, accessToken.oAuthToken,
					"1.0");
			String parametizeUrl = baseUrl;
			if (parameters != null) {
				// Only the request parameters go into the URL; the oauth_ fields travel in the
				// Authorization header.
				parametizeUrl = TweetUtils.appendQueryParams(baseUrl, parameters);
			}
			message = new MessageProtocal();
			message.setUrl(parametizeUrl);
			message.setUrlKey(dataKey);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", oauthHeader);
			message.setParam(headers);
		} catch (Exception e) {
			// On failure message stays null, which the caller receives.
			e.printStackTrace();
		}

		return message;
	}
}
