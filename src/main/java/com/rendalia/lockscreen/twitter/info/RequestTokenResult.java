package com.rendalia.lockscreen.twitter.info;

/**
 * The temporary OAuth request token from the oauth/request_token answer
 * (TweetUtils.parseRequestToken); traded for an access token once the user has authorized it.
 */
public class RequestTokenResult {
	public String oAuthToken;
	public String oAuthTokenSecret;
	public boolean oAuthCallBackConfirmed;
}
