package unnamed;

import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.List;

/**
 * Callback for the direct messages request that stores the id of the returned message
 */
class MessageSaveCallback implements ListCallback<TwitterMessageInfo> {

    /**
     * Stores the direct-message id only when exactly one message was returned. A failure stores
     * nothing.
     */
    private final SettingsPreferences prefs;

    /**
     * Constructs a new MessageSaveCallback
     *
     * @param prefs
     *            The prefs to store the id in
     */
    MessageSaveCallback(SettingsPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(List<TwitterMessageInfo> data) {
        // With no direct messages, the id stays empty and hasLastIds stays false.
        if (data != null && data.size() == 1) {
            TwitterMessageInfo messageInfo = data.get(0);

            prefs.putString(TwitterPrefsHelper.lastMessageKey, messageInfo.id_str);
        }
    }

	@Override
	public void onFailure(String error) {

	}
}
