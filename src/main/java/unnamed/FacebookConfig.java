/*
 * Holds static settings for the Facebook login and Graph requests. Most URLs pass through
 * ServerSetting.resolve when the class loads.
 */
package unnamed;

import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.util.ServerSetting;

public final class FacebookConfig {
    /**
     * The redirect_uri parameter is left empty at the end so a caller can append a value such as
     * redirectUri.
     */
    public static String authUrl = ServerSetting.resolve("https://m.facebook.com/v2.2/dialog/oauth?type=user_agent&display=touch&redirect_uri=");
    public static String redirectUri = "fbconnect://success";

    /**
     * Read once from ConfigMgr when the class first loads. Later changes to the config are not
     * seen unless this field is reassigned.
     */
    public static String appKey = ConfigMgr.getInstance().getAppConfig().getFacebook().app_key;
    public static String appSecret = "YOUR_FACEBOOK_APP_SECRET";

    public static String messagesUrl = ServerSetting.resolve("https://m.facebook.com/messages");
    /**
     * The braced indexes {0}, {1} and {2} are left for callers to fill with the client id, secret
     * and exchange token, in the order of the query parameters.
     */
    public static String accessTokenUrl = ServerSetting.resolve("https://graph.facebook.com/v2.2/oauth/access_token?grant_type=fb_exchange_token&client_id={0}&client_secret={1}&fb_exchange_token={2}");
    /**
     * {0} here and in the inbox and profile URLs takes the access token.
     */
    public static String homeFeedUrl = ServerSetting.resolve("https://graph.facebook.com/v2.2/me/home?access_token={0}");
    public static String baseUrl = ServerSetting.resolve("https://m.facebook.com/");
    public static String inboxUrl = ServerSetting.resolve("https://graph.facebook.com/v2.2/me/inbox?access_token={0}");
    public static String profileUrl = ServerSetting.resolve("https://graph.facebook.com/v2.2/me?access_token={0}");
}
