/*
 * Self-repeating check on a Handler. Each run re-reads the login and receive-message settings;
 * when both are on, it reloads the access token and passes it to onAuthenticated. It then
 * reschedules itself after 65 seconds until stop() removes it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;

class TwitterAuthChecker implements Runnable
{
	private Handler handler;
	private Context context;
	private AccessTokenInfo token;
	public TwitterAuthChecker(Context context,Handler handler)
	{
		this.handler=handler;
		this.context=context;
		token=TwitterPrefs.getAccessToken(this.context);
	}
	@Override
	public void run() {
		boolean isAuth=TwitterPrefs.isLoggedIn(context);
		Logger2.logInfo("TwitterServiceHandler,isAuth="+isAuth);
		boolean isrece=TwitterPrefs.isReceiveMessage(context);
		if(isAuth&&isrece)
		{
			token=TwitterPrefs.getAccessToken(context);
			TwitterPrefsHelper.onAuthenticated(context,token);
		}
		handler.postDelayed(this, 65000);
	}
	
	public void stop()
	{
		handler.removeCallbacks(this);
	}
}
