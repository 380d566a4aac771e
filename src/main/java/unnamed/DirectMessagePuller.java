/*
 * Polls direct messages as a MessageSubscriber. isEnabled gates polling on login, the
 * receive-message setting and the presence of stored last ids. getMessage builds the signed
 * request from the stored last message id. onNext parses the response, filters and sorts it,
 * records the newest id, stores the messages and announces them. The last message id shared
 * through TwitterPrefsHelper links all three steps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.twitter.info.AccessTokenInfo;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import com.rendalia.lockscreen.util.ServerSetting;

public class DirectMessagePuller implements MessageSubscriber{

	private Context context;
	private SettingsPreferences prefs;
	private TwitterStorageProxy store;
	private MessageNotifier notifier;


	public DirectMessagePuller(Context context){
		this.context = context;
		this.prefs = new SettingsPreferences(this.context);
		this.store = new TwitterStorageProxy(this.context);
		notifier = new MessageNotifier(this.context);
	}

	@Override
	public MessageProtocal getMessage(){
		AccessTokenInfo accessTokenInfo = TwitterPrefs.getAccessToken(context);
		// Defaults to an empty string when no message id has been recorded yet.
		String lastMessageIds = prefs.getString(TwitterPrefsHelper.lastMessageKey, "");
		// The stored id and the trailing 0 are passed through to the shared timeline request
		// builder, together with this request's type label.
		return OAuthRequestFactory.buildTimelineRequest(
				context, ServerSetting.resolve("https://api.twitter.com/1.1/direct_messages.json"), "DIRECTED_MESSAGE",
				accessTokenInfo, lastMessageIds, 0);
	}

	@Override
	public void onComplete(Object o) {
	}

	@Override
	public void onError(Object o) {
		Logger2.debug("-----onError-----");
	}

	@Override
	public void onNext(Object o) {
		// A null response is ignored, and every other object is cast to String inside the try, so
		// a wrong type ends in the catch below.
		if (o != null) {
			try {
				String response = (String)o;
				Logger2.debug("get direct message " + response);
				EventLogger.log("get direct message", response);
				Gson gson = new Gson();
				// Gson needs the token subclass to recover the List element type; a malformed body
				// throws and is caught below.
				List<TwitterMessageInfo> messages = gson.fromJson(response,
					new DirectMessageListToken(this).getType());

				//过滤
				TweetUtils.filterMessages(messages,prefs.getString(TwitterPrefsHelper.lastMessageKey,""));

				// A null parse result or a list emptied by the filter leaves the stored id and the
				// store unchanged.
				if (messages != null && messages.size() > 0) {
					// Sorted by TwitterMessageInfo's natural order, so the list handed to the
					// notifier keeps that order within each conversation group.
					Collections.sort(messages);
					String lastId = TweetUtils.findMaxMessageId(messages);

					// Saved before storing, so these messages are past the stored id even when
					// storeMessages returns false.
					prefs.putString(TwitterPrefsHelper.lastMessageKey, lastId);
					// Notifications and the broadcast happen only when the store reports it
					// accepted the messages.
					if(store.storeMessages(messages)){
                        Logger2.debug("----show direct message---");
                        notifier.notifyMessages(messages);
                        // This is a system-wide broadcast through the context, unlike the local
                        // broadcasts MessageNotifier sends for each conversation.
                        context.sendBroadcast(new Intent(TwitterPrefsHelper.messageNewAction));
                    }
				}
			} catch (Exception e) {
				// Parse, cast and store failures are printed and dropped, and the next poll starts
				// from whatever id was last saved.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isEnabled() {
        boolean isAuth = TwitterPrefs.isLoggedIn(context);
        Logger2.debug("TwitterServiceHandler,isAuth="+isAuth);
        boolean isFetch = TwitterPrefs.isReceiveMessage(context);
        // Both login and the receive-message setting are required; otherwise polling is off and
        // nothing is fetched.
        if (isAuth && isFetch) {
            // Checks both the message and the mention id, so a missing mention id also disables
            // direct-message polling.
            boolean hasData = TwitterPrefsHelper.hasLastIds(context);
            Logger2.debug("directed message  tweet .has request "+hasData);
            // When ids are missing, it starts the initial fetch and reports disabled for this
            // round; a later check succeeds once the fetch callbacks have saved both ids.
            if(!hasData){
                TwitterPrefsHelper.fetchInitialData(context,
                        TwitterPrefs.getAccessToken(context));
            }
            return hasData;
        }else {
            return false;
        }
	}
}
