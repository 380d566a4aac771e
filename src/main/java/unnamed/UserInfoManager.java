package unnamed;

/**
 * Identifies the user of this device to the server. The id is the device id (IMEI), or "" where
 * the device has none.
 */
public class UserInfoManager {
    private static UserInfoManager instance = null;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private UserInfoManager() {
    }

    public String getUserId() {
        return DeviceInfo.getInstance().getDeviceId();
    }
}
