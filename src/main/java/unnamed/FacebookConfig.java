package unnamed;

import com.rendalia.lockscreen.report.ConfigMgr;

public final class FacebookConfig {
    public static String authUrl = "https://m.facebook.com/v2.2/dialog/oauth?type=user_agent&display=touch&redirect_uri=";
    public static String redirectUri = "fbconnect://success";

    public static String appKey = ConfigMgr.getInstance().getAppConfig().getFacebook().app_key;
    public static String appSecret = "YOUR_FACEBOOK_APP_SECRET";

    public static String messagesUrl = "https://m.facebook.com/messages";
    public static String accessTokenUrl = "https://graph.facebook.com/v2.2/oauth/access_token?grant_type=fb_exchange_token&client_id={0}&client_secret={1}&fb_exchange_token={2}";
    public static String homeFeedUrl = "https://graph.facebook.com/v2.2/me/home?access_token={0}";
    public static String baseUrl = "https://m.facebook.com/";
    public static String inboxUrl = "https://graph.facebook.com/v2.2/me/inbox?access_token={0}";
    public static String profileUrl = "https://graph.facebook.com/v2.2/me?access_token={0}";
}
