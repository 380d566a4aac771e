package com.rendalia.lockscreen.twitter.info;

/**
 * The user's OAuth access token, from the oauth/access_token answer (TweetUtils.parseAccessToken)
 * or from the stored preferences (TwitterPrefs.getAccessToken, which fills only token and secret).
 */
public class AccessTokenInfo {
	public String oAuthToken;
	public String oAuthSecret;
	public String screenName;
	public long userId;
}
