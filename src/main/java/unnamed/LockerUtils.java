package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.report.ConfigMgr;

import java.util.List;

/**
 * Checks about the other lock-screen apps on the device.
 */
public class LockerUtils {

    /**
     * True when a locker product of the product list (see ConfigMgr) other than this app is
     * installed.
     */
    public static boolean hasThirdPartyLocker(Context context) {
        List<String> names = ConfigMgr.getInstance().getInstalledProductNames();
        names.remove(context.getPackageName());
        return !names.isEmpty();
    }
}
