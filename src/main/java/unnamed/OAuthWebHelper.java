/*
 * Configures a WebView for the sign-in flow and parses the verifier out of the callback URL.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.net.URL;
import java.net.URLDecoder;

public class OAuthWebHelper
{
	public static void   setupWebView(WebView webView,String url,OAuthCallback listener)
	{
		try
		{
			// Stored cookies are removed before loading, so the page opens without any earlier
			// session.
			CookieSyncManager.createInstance(webView.getContext());
			CookieManager.getInstance().removeAllCookie();
			// Progress, errors and the callback redirect all reach the same listener through these
			// two clients.
			webView.setWebChromeClient(new ProgressChromeClient(listener));
			webView.setWebViewClient(new ErrorWebViewClient(listener));
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(TweetUtils.buildAuthorizeUrl(url));
		}catch(Exception err)
		{
			err.printStackTrace();
		}
	}
	static String extractVerifier(String url)
	{
		String verifier="";
        try {            
            String query=new URL(url).getQuery();
            // The query is split on & and each pair on =, and both sides are decoded; for example,
            // a=1&oauth_verifier=x%3Dy yields "x=y".
            String[] param=query.split("&");
            for(String s:param){   
                String []p=s.split("=");
                String name=URLDecoder.decode(p[0],"UTF-8");  
                if(name.equals("oauth_verifier"))
                {
                	return URLDecoder.decode(p[1],"UTF-8");
                }
            }
            
        } catch (Exception e){
            e.printStackTrace();
        }
        return verifier;
	}
}
