/*
 * Sends OAuth 1.0 signed GET and POST requests through AsyncHttpClient using the user's access
 * token. Each call collects the oauth_ parameters and the request parameters in one sorted map and
 * turns them into a parameter string with OAuthParamEncoder. It then builds the signature base
 * string, signs it with the consumer secret and token secret, and puts the signature into an
 * Authorization header. The response goes to TwitterResponseHandler, which reports to the given
 * callback. accessToken is dereferenced at once, so it must not be null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

public class TwitterHttpClient 
{
  public static void sendSignedGet(Context context, String url, Map<String, String> params, AccessTokenInfo accessToken,
      RequestCallback callback)
  {
    AsyncHttpClient httpClient = new AsyncHttpClient();

    // The TreeMap iterates in name order, and a request parameter with the same name as an oauth_
    // key replaces that key's value.
    Map<String, String> header = new TreeMap<String, String>();
    // The same nonce and timestamp go into both the signed string and the header, and fresh values
    // are made for each call.
    String nonce = OAuthNonceUtils.generateNonce();
    String timestamp = OAuthNonceUtils.generateTimestamp();
    header.put("oauth_consumer_key", TwitterPrefs.consumerKey);
    header.put("oauth_nonce", nonce);
    header.put("oauth_signature_method", "HMAC-SHA1");
    header.put("oauth_timestamp", timestamp);
    header.put("oauth_token", accessToken.oAuthToken);
    header.put("oauth_version", "1.0");

    if (params != null)
    {
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        String name = entry.getKey();
        String value = entry.getValue();
        header.put(name, value);
      }
    }
    String preparedStr = OAuthParamEncoder.buildParamString(header);
    // The URL is signed without a query string; the parameters are appended to it below, after
    // signing.
    preparedStr = OAuthSignatureBuilder.buildSignatureBaseString(
      "GET", url, preparedStr);
    // If signing fails, the error is printed and no request is sent, so the callback is never
    // called.
    try {
        String signature = OAuthSignatureBuilder.computeSignature(preparedStr, TwitterPrefs.consumerSecret,
        		accessToken.oAuthSecret);

        String authHeader = OAuthHeaderBuilder.buildTokenAuthHeader(TwitterPrefs.consumerKey, 
            nonce, signature, 
            "HMAC-SHA1", timestamp, accessToken.oAuthToken,
            "1.0");
        Logger2.logMessage("authHeader" + authHeader);
        httpClient.addHeader("Authorization", authHeader);
        if (params != null) 
        {
          url = TweetUtils.appendQueryParams(url, params);
        }
        Logger2.logMessage("assembleUrl="+url);

      httpClient.get(context, url, new TwitterResponseHandler(callback));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendSignedPost(Context context, String url, Map<String, String> params,
      AccessTokenInfo accessToken, RequestCallback callback)
  {
    AsyncHttpClient httpClient = new AsyncHttpClient();

    Map<String, String> header = new TreeMap<String, String>();
    String nonce = OAuthNonceUtils.generateNonce();
    String timestamp = OAuthNonceUtils.generateTimestamp();
    header.put("oauth_consumer_key", TwitterPrefs.consumerKey);
    header.put("oauth_nonce", nonce);
    header.put("oauth_signature_method", "HMAC-SHA1");
    header.put("oauth_timestamp", timestamp);
    header.put("oauth_token", accessToken.oAuthToken);
    header.put("oauth_version", "1.0");

    if (params != null)
    {
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        String name = entry.getKey();
        String value = entry.getValue();
        header.put(name, value);
      }
    }
    String preparedStr = OAuthParamEncoder.buildParamString(header);
    preparedStr = OAuthSignatureBuilder.buildSignatureBaseString("POST", url, preparedStr);
    try 
    {
        String signature = OAuthSignatureBuilder.computeSignature(preparedStr, TwitterPrefs.consumerSecret, accessToken.oAuthSecret);

        String authHeader = OAuthHeaderBuilder.buildTokenAuthHeader(TwitterPrefs.consumerKey, 
            nonce, signature, "HMAC-SHA1", timestamp, accessToken.oAuthToken,
            "1.0");
        httpClient.addHeader("Authorization", authHeader);

        // For POST the parameters travel as a form body rather than in the URL, after being signed
        // the same way as for GET.
        RequestParams p = new RequestParams();
        if (params != null)
        {
          for (Map.Entry<String, String> entry : params.entrySet())
          {
            String name = entry.getKey();
            String value = entry.getValue();
            Log.e("Alden", "value is " + value);
            p.add(name, value);
          }
        }
        httpClient.post(context, url, p, new TwitterResponseHandler(callback));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
