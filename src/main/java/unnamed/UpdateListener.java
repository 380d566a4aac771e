/*
 * Receives the update response each time UpdateManager parses one downloaded from the server.
 */
package unnamed;

import com.rendalia.net.response.UpdateResponse;

public interface UpdateListener {
    void onUpdate(UpdateResponse response);
}
