package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OAuth 1.0a HMAC-SHA1 signing on the values of the Twitter API example; the expected signatures were computed independently (Python hmac). */
@RunWith(RobolectricTestRunner.class)
public class OAuthSignatureTest {
	private static final String PARAMS = "include_entities=true&oauth_consumer_key=xvz1evFS4wEEPTGEFPHBog"
			+ "&oauth_nonce=kYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg&oauth_signature_method=HMAC-SHA1"
			+ "&oauth_timestamp=1318622958&oauth_token=370773112-GmHxMAgYyLbNEtIKZeRNFsMKPR9EyMZeS9weJAEb"
			+ "&oauth_version=1.0&status=Hello%20Ladies%20%2B%20Gentlemen%2C%20a%20signed%20OAuth%20request%21";

	@Test
	public void signsTheKnownExample() throws Exception {
		String base = OAuthSignatureBuilder.buildSignatureBaseString("POST",
				"https://api.twitter.com/1.1/statuses/update.json", PARAMS);
		assertEquals("POST&https%3A%2F%2Fapi.twitter.com%2F1.1%2Fstatuses%2Fupdate.json&include_entities%3Dtrue"
				+ "%26oauth_consumer_key%3Dxvz1evFS4wEEPTGEFPHBog%26oauth_nonce%3DkYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg"
				+ "%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D1318622958"
				+ "%26oauth_token%3D370773112-GmHxMAgYyLbNEtIKZeRNFsMKPR9EyMZeS9weJAEb%26oauth_version%3D1.0"
				+ "%26status%3DHello%2520Ladies%2520%252B%2520Gentlemen%252C%2520a%2520signed%2520OAuth%2520request%2521",
				base);
		assertEquals("hCtSmYh+iHYCEqBWrE7C7hYmtUk=", OAuthSignatureBuilder.computeSignature(base,
				"kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw", "LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE"));
	}

	@Test
	public void signsWithAnEmptyTokenSecretAndKeepsTheAmpersand() throws Exception {
		// HMAC-SHA1 with key "secret&" over "GET&a&b", computed independently.
		assertEquals("9n/zdYO9kFslR2yk+Fo2q4y3Fgo=",
				OAuthSignatureBuilder.computeSignature("GET&a&b", "secret", ""));
	}

	@Test
	public void tokenHeaderQuotesEncodedValuesInOrder() {
		assertEquals("Oauth oauth_consumer_key=\"key\", oauth_nonce=\"n%2Fn\", oauth_signature=\"s%2Bg%3D\", "
				+ "oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"1\", oauth_token=\"t\", oauth_version=\"1.0\"",
				OAuthHeaderBuilder.buildTokenAuthHeader("key", "n/n", "s+g=", "HMAC-SHA1", "1", "t", "1.0"));
	}
}
