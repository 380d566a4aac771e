/*
 * Produces OAuth 1.0 HMAC-SHA1 signatures. buildSignatureBaseString joins the method, the wrapped
 * URL and the wrapped parameter string with "&", and computeSignature signs that text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSignatureBuilder {
	public static String buildSignatureBaseString(String method, String url,
			String paramStr) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(method).append("&").append(StringUtil.wrap(url))
				.append("&").append(StringUtil.wrap(paramStr));
		return buffer.toString();
	}

	public static String computeSignature(String preparedStr,
			String consumerSecret, String secretToken) throws GeneralSecurityException,
			UnsupportedEncodingException {
		String signature = "";
		StringBuilder signingKey = new StringBuilder();
		// The key is wrap(consumerSecret) + "&" + wrap(secretToken), and both the key and the
		// signed text are taken as UTF-8 bytes.
		signingKey.append(StringUtil.wrap(consumerSecret)).append('&');
		signingKey.append(StringUtil.wrap(secretToken));
		byte[] keyBytes = signingKey.toString().getBytes("UTF-8");
		SecretKeySpec signingKeySpec = new SecretKeySpec(keyBytes, "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKeySpec);
		byte[] digestBytes = mac.doFinal(preparedStr.getBytes("UTF-8"));
		signature = Base64Codec.encodeToString(digestBytes);
		// The Base64 text is trimmed so that surrounding whitespace from the encoder does not
		// reach the header.
		return signature.trim();
	}

}
