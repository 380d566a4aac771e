package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.email.MailProtocal;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import com.rendalia.lockscreen.util.ServerSetting;

public class ServerApi
{

    public ServerApi()
    {
    }

    public static String fetchAppInfo()
    {
        return HttpRequestUtils.httpGet(ServerSetting.resolve("http://api.service.example/json/appinfo.json"));
    }

    public static String uploadMailConfig(String method, MailProtocal mailprotocal)
    {
        String result;
        if(mailprotocal == null)
            result = "";
        else
        if(!mailprotocal.checkMailAvaible())
        {
            result = "";
        } else
        {
            try
            {
                String json = new Gson().toJson(mailprotocal);
                Log.v("doRequest param:", StringUtils.safeString((Object) json));
                List<NameValuePair> encoded = RpcClient.buildEncodedParams(json);
                result = RpcClient.doPlainRequest(encoded, ServerSetting.resolve("http://api.service.example/email/uploadMailConfig"), method);
                Log.v("doRequest url:", StringUtils.safeString((Object) result));
                return result;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                return "";
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                outofmemoryerror.printStackTrace();
                return "";
            }
        }
        return result;
    }

    public static String requestWeather(String latitude, String longitude, String city, String cityCode, String country, String countryCode)
    {
        String result;
        if(!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude))
        {
            Map<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("lat", latitude);
            hashmap.put("longt", longitude);
            try
            {
                hashmap.put("city", URLEncoder.encode(city, "UTF-8"));
                hashmap.put("country", URLEncoder.encode(country, "UTF-8"));
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
            hashmap.put("city_code", cityCode);
            hashmap.put("country_code", countryCode);
            String json = (new Gson()).toJson(hashmap);
            Log.v("rpc param", StringUtils.safeString((Object) json));
            result = RpcClient.doPlainRequest(RpcClient.buildSignedParams(json), ServerSetting.resolve("http://api.service.example/weather"), "post");
            Log.v("do wether Request res:", StringUtils.safeString((Object) result));
        } else
        {
            result = "";
        }
        return result;
    }

    public static void sendFeedback(ParamItem paramitem, RequestCallBack<String> requestcallback)
    {
        if(paramitem == null)
            paramitem = new ParamItem();
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", paramitem.userId);
        params.addBodyParameter("email", paramitem.email);
        params.addBodyParameter("content", paramitem.content);
        (new HttpUtils()).send(HttpRequest.HttpMethod.POST, ServerSetting.resolve("http://api.service.example/appinfo/feedback"), params, requestcallback);
    }

    public static void performRpc(MessageRequest messagerequest, ResultListener resultlistener)
    {
        if(messagerequest != null)
        {
            String url = messagerequest.getRequest().getUrl();
            Map<String, String> param = messagerequest.getRequest().getParam();
            Log.v("rpc url", StringUtils.safeString((Object) url));
            String json = (new Gson()).toJson(param);
            Log.v("rpc param", StringUtils.safeString((Object) json));
            String result = RpcClient.doPlainRequest(RpcClient.buildSignedParams(json), url, messagerequest.getMethod());
            Log.v("rpc request", "end rpc result" + result);
            if(result == null)
            {
                if(resultlistener != null)
                    resultlistener.onFailure(null);
            } else
            if(resultlistener != null)
            {
                resultlistener.onSuccess(result);
                resultlistener.onFinish(result);
            }
        }
    }
}
