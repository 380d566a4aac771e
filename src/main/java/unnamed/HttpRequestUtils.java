/*
 * Performs a blocking HTTP GET and returns the response body as text.
 */
package unnamed;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequestUtils {
	public static String httpGet(final String url){
		HttpClient client = null;
		HttpResponse res = null;
		HttpGet get = null;
		String text = null;
		get = new HttpGet(url);
		client = new DefaultHttpClient();
		try {
			// The status code is only logged, so the body of an error response is returned too,
			// and any exception yields null. UTF-8 applies when the response declares no charset.
			res = client.execute(get);
			Log.i("HttpUtils", "resCode = " + res.getStatusLine().getStatusCode()); //200正确
			HttpEntity entity = res.getEntity();
			text = EntityUtils.toString(entity, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
