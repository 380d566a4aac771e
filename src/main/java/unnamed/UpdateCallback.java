/*
 * Listener that GuideMessageHandler registers to store the reported server version in preferences;
 * a null response or a non-numeric version is caught and only printed.
 */
package unnamed;

import com.rendalia.net.response.UpdateResponse;

class UpdateCallback implements UpdateListener {
    final GuideMessageHandler owner;

    UpdateCallback(GuideMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdate(UpdateResponse response) {
        try {
            PreferenceHelper.updateLastCheckVersion(Integer.valueOf(response.version));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
