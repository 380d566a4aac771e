/*
 * Background job that fetches a named JSON config through ConfigString and hands its text to the
 * owner's whitelist parser. The work is done by side effect, so getValue returns null and clear
 * and setValue do nothing.
 */
package unnamed;

import android.content.Context;
import com.rendalia.lockscreen.util.ServerSetting;

class DefaultNotificationLoader implements TaskCallback {
	final InstalledAppManager owner;

	DefaultNotificationLoader(InstalledAppManager owner, Context ctx) 
	{
		this.owner=owner;
		context=ctx;
	}

	public Object getValue() 
	{
        String name = "default_notification.json";
        String url = ServerSetting.resolve("http://api.config.example/json/default_notification.json");
        ConfigString config = new ConfigString(context, name, url);
        String notificationConfig = config.getText();
        owner.parseWhitelist(notificationConfig);
        return null;
    }

	@Override
	public void clear() {}

	@Override
	public void setValue(Object v) {
		
	}

	private final Context context;
}
