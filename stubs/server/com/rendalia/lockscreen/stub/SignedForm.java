// The signed form the app posts to its service hosts (RpcClient.buildSignedParams and
// buildEncodedParams): requests=<text>&sig=<MD5 of text + "&" + key>, written as is, not
// URL-encoded. The text can hold '&' (plain JSON), so the signature is the last field.
package com.rendalia.lockscreen.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SignedForm {
	/** The key the app signs its service requests with (RpcClient). */
	static final String APP_KEY = "12345";

	private static final String REQUESTS = "requests=";
	private static final String SIG = "&sig=";

	private SignedForm() {
	}

	/** The requests text of the request's form, as sent; null when the body is no such form. */
	static String requests(StandInServer.Received request) {
		String body = request.body == null ? "" : request.body;
		int sigAt = body.lastIndexOf(SIG);
		return body.startsWith(REQUESTS) && sigAt >= 0 ? body.substring(REQUESTS.length(), sigAt) : null;
	}

	/** The requests text when sig is the MD5 of it and the key; null when there is no such form or sig differs. */
	static String verified(StandInServer.Received request, String key) {
		String requests = requests(request);
		if (requests == null) {
			return null;
		}
		String sig = request.body.substring(request.body.lastIndexOf(SIG) + SIG.length());
		return md5(requests + "&" + key).equals(sig) ? requests : null;
	}

	static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
