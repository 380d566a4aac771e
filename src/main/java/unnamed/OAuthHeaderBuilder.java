/*
 * Builds OAuth Authorization header values for three request stages: with a callback, with a
 * verifier, and with an access token. Each method writes the word "Oauth ", then name="value"
 * pairs in alphabetical name order joined by ", ", with nothing after the last closing quote.
 * Every value is passed through StringUtil.wrap first. The methods differ only in which parameters
 * they include. Under OAuth 1.0, nonce, timestamp and signature must be the same values that went
 * into the signed string.
 */
package unnamed;

public class OAuthHeaderBuilder {
	/**
	 * Seven pairs, starting with oauth_callback and with no oauth_token.
	 */
	public static String buildCallbackAuthHeader(String callback,
			String consumerKey, String nonce, String signature,
			String signatureMethod, String timestamp, String version) {
		StringBuilder builder = new StringBuilder();
		builder.append("Oauth ");
		builder.append("oauth_callback=\"").append(
				StringUtil.wrap(callback)).append("\", ");
		builder.append("oauth_consumer_key=\"").append(
				StringUtil.wrap(consumerKey)).append("\", ");
		builder.append("oauth_nonce=\"")
				.append(StringUtil.wrap(nonce))
				.append("\", ");
		builder.append("oauth_signature=\"").append(
				StringUtil.wrap(signature)).append("\", ");
		builder.append("oauth_signature_method=\"").append(
				StringUtil.wrap(signatureMethod)).append("\", ");
		builder.append("oauth_timestamp=\"").append(
				StringUtil.wrap(timestamp)).append("\", ");
		builder.append("oauth_version=\"").append(StringUtil.wrap(version))
				.append("\"");
		return builder.toString();
	}
	
	/**
	 * Eight pairs, adding oauth_token and oauth_verifier. The argument order differs from the
	 * header order, so callers must pass values by position as declared.
	 */
	public static String buildVerifierAuthHeader(String consumerKey,
			String nonce, String signature, String signatureMethod,
			String timestamp, String token, String verifier, String version) {
		StringBuilder builder = new StringBuilder();
		builder.append("Oauth ");
		builder.append("oauth_consumer_key=\"").append(
				StringUtil.wrap(consumerKey)).append("\", ");
		builder.append("oauth_nonce=\"").append(StringUtil.wrap(nonce))
				.append("\", ");
		builder.append("oauth_signature=\"").append(
				StringUtil.wrap(signature)).append("\", ");
		builder.append("oauth_signature_method=\"").append(
				StringUtil.wrap(signatureMethod)).append("\", ");
		builder.append("oauth_timestamp=\"").append(
				StringUtil.wrap(timestamp)).append("\", ");
		builder.append("oauth_token=\"").append(StringUtil.wrap(token))
				.append("\", ");
		builder.append("oauth_verifier=\"").append(
				StringUtil.wrap(verifier)).append("\", ");
		builder.append("oauth_version=\"").append(StringUtil.wrap(version))
				.append("\"");

		return builder.toString();
	}
	
	/**
	 * Seven pairs with oauth_token and neither callback nor verifier; TwitterHttpClient uses this
	 * form for signed API calls.
	 */
	public static String buildTokenAuthHeader(String consumerKey, String nonce,
			String signature, String signatureMethod, String timestamp,
			String token, String version) {
		StringBuilder builder = new StringBuilder();
		builder.append("Oauth ");
		builder.append("oauth_consumer_key=\"").append(
				StringUtil.wrap(consumerKey)).append("\", ");
		builder.append("oauth_nonce=\"").append(StringUtil.wrap(nonce))
				.append("\", ");
		builder.append("oauth_signature=\"").append(
				StringUtil.wrap(signature)).append("\", ");
		builder.append("oauth_signature_method=\"").append(
				StringUtil.wrap(signatureMethod)).append("\", ");
		builder.append("oauth_timestamp=\"").append(
				StringUtil.wrap(timestamp)).append("\", ");
		builder.append("oauth_token=\"").append(StringUtil.wrap(token))
				.append("\", ");
		builder.append("oauth_version=\"").append(StringUtil.wrap(version))
				.append("\"");

		return builder.toString();
	}
}
