/*
 * Synchronous HTTP helpers that send form-style parameters and return the whole response body as
 * one string. doRequest and doPlainRequest follow the same flow: open the connection, write the
 * query string for POST, read the body, and unzip it when the server marks it gzip. They differ
 * only in that doRequest asks for gzip through Accept-Encoding. buildSignedParams and
 * buildEncodedParams prepare the "requests" and "sig" pairs these methods post. Both request
 * methods block until the exchange ends and return null on any exception.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.telsalix.bitmapcache.utils.Md5;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP 请求工具包，采用同步的方式
 * 
 */

public class RpcClient {
	/**
	 * Signs by passing "requests&sk" to Md5.encode; an empty request string is treated as "", so
	 * e.g. an empty request with key k hashes "&k".
	 */
	private static String md5Sign(String requests,String sk)
	{
		if(StringUtils.isEmpty(requests)) {
			requests = "";
		}
		return Md5.encode(requests + "&" + sk);
	}
	/**
	 * Joins the pairs in list order as name=value separated by "&"; e.g. [(a,1),(b,2)] gives
	 * "a=1&b=2", and an empty list gives "".
	 */
	private static String toQueryString(List<NameValuePair> params)
	{
		String paramString = "";
	
		for(int i = 0; i < params.size(); i++) {
			NameValuePair pair = params.get(i);
			if(i == 0) {
				paramString += pair.getName() + "=" + pair.getValue();
			} else {
				paramString += "&" + pair.getName() + "=" + pair.getValue();
			}
		}
		return paramString;
	}
	
	public static String doRequest(List<NameValuePair> params, String url, String httpMethod)
	{
		URL urlConnection = null;
        String response = "";
        BufferedReader reader = null;
        // A null list is treated as empty, so a POST then sends an empty body; GET requests never
        // send the params at all.
        if(params == null) {
        	params = new ArrayList<NameValuePair>();
        }
        
        try{
            urlConnection = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection.openConnection();
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // Any method other than "post", in any case, is sent with the connection's default,
            // GET; a null httpMethod throws inside the try, so the call returns null.
            if(httpMethod.equalsIgnoreCase("post")) {
            	httpURLConnection.setDoOutput(true);
            	httpURLConnection.setDoInput(true);
            	httpURLConnection.setRequestMethod("POST");
            	httpURLConnection.setUseCaches( false );
            	httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            	httpURLConnection.connect();
            	
            	//发送参数
            	DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            	dos.writeBytes(toQueryString(params));
            	dos.flush();
            	dos.close();
            } else {
            	httpURLConnection.connect();
            }
            
            InputStream is = httpURLConnection.getInputStream();
            String enc = httpURLConnection.getHeaderField("Content-Encoding");
		    // Decompression depends only on the Content-Encoding header: a body marked gzip is
		    // read through GZIPInputStream, anything else as plain UTF-8 text.
		    boolean gzippedResponse = enc != null && enc.toLowerCase().contains("gzip");
		    
		    if(gzippedResponse) {
		    	GZIPInputStream gzip = new GZIPInputStream(is);
		    	reader = new BufferedReader(new InputStreamReader(gzip, "UTF-8"));
		    } else {
		    	reader = new BufferedReader(new InputStreamReader(is,"UTF-8") );
		    }

            String strLine;
            // Lines are joined with no separator, so line breaks in the body are lost; an empty
            // body gives "", which callers can tell apart from the null of a failure.
            while ((strLine = reader.readLine()) != null) {
                response += strLine;
            }
            reader.close();
        }catch(Exception e){
            Log.v("RPCRequest", "request exception");
            e.printStackTrace();
            // Every failure, from a malformed URL to an HTTP error status of 400 or above that
            // makes getInputStream throw, is logged and turned into null.
            return null;
        }
        finally
        {
        	if(reader != null) {
        		try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
        Log.v("doRequest response:", response);
        return response;
	}
	
	/**
	 * 带md5校验的请求
	 * @param requests(未base64加密的请求字符串)
	 */
	public static List<NameValuePair> buildSignedParams(String requests)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The signature covers the raw request string; the pairs go in the order requests then
		// sig, which toQueryString keeps.
		String sig = md5Sign(requests, "12345");
		NameValuePair sigPair = new BasicNameValuePair("sig", sig);
		Log.v("buildParam sig", sig);
		Log.v("buildParam requests", requests);
		params.add(new BasicNameValuePair("requests", requests));		
		params.add(sigPair);
		
		return params;
	}
	
	public static String doPlainRequest(List<NameValuePair> params, String url, String httpMethod)
	{
		URL urlConnection = null;
        String response = "";
        BufferedReader reader = null;
        if(params == null) {
        	params = new ArrayList<NameValuePair>();
        }
        
        try{
            urlConnection = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection.openConnection();
            // Same flow as doRequest, except that no Accept-Encoding header is set here.
            if(httpMethod.equalsIgnoreCase("post")) {
            	httpURLConnection.setDoOutput(true);
            	httpURLConnection.setDoInput(true);
            	httpURLConnection.setRequestMethod("POST");
            	httpURLConnection.setUseCaches( false );
            	httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            	httpURLConnection.connect();
            	
            	//发送参数
            	DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            	dos.writeBytes(toQueryString(params));
            	dos.flush();
            	dos.close();
            } else {
            	httpURLConnection.connect();
            }
            
            InputStream is = httpURLConnection.getInputStream();
            String enc = httpURLConnection.getHeaderField("Content-Encoding");
		    boolean gzippedResponse = enc != null && enc.toLowerCase().contains("gzip");
		    
		    if(gzippedResponse) {
		    	GZIPInputStream gzip = new GZIPInputStream(is);
		    	reader = new BufferedReader(new InputStreamReader(gzip, "UTF-8"));
		    } else {
		    	reader = new BufferedReader(new InputStreamReader(is,"UTF-8") );
		    }

            String strLine;
            while ((strLine = reader.readLine()) != null) {
                response += strLine;
            }
            reader.close();
        }catch(Exception e){
            Log.v("RPCRequest", "request exception");
            e.printStackTrace();
            return null;
        }
        finally
        {
        	if(reader != null) {
        		try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
        Log.v("doRequest response:", response);
        return response;
	}
	
	/**
	 * 带md5校验的请求
	 * @param reqStr(未base64加密的请求字符串)
	 */
	public static List<NameValuePair> buildEncodedParams(String reqStr)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Base64 NO_WRAP output has no line breaks. The signature is computed over this encoded
		// text rather than the raw string, and the encoded text also replaces reqStr in the
		// requests pair.
		reqStr = Base64.encodeToString(reqStr.getBytes(), Base64.NO_WRAP );
		String sig = md5Sign(reqStr, "12345");
		NameValuePair sigPair = new BasicNameValuePair("sig", sig);
		Log.v("sig", sig);
		Log.v("requests", reqStr);
		params.add(new BasicNameValuePair("requests", reqStr));		
		params.add(sigPair);
		
		return params;
	}	
	
}
