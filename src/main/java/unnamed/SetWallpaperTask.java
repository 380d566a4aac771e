package unnamed;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Tells the server what became of one of its wallpapers: action "select" when the user picks it,
 * "success" or "fail" when its download ends. id is the number the wallpaper's file is named
 * after. Sent once, through ChannelMgr.enqueueRequest.
 */
public class SetWallpaperTask extends OneShotPost {

    final WallPaperConfigActivity activity;
    private final String id;
    private final String action;

    public SetWallpaperTask(WallPaperConfigActivity activity, String id, String action) {
        super(ServerSetting.resolve("http://api.service.example/appinfo/wallpaper"), "wallpaper");
        this.activity = activity;
        this.id = id;
        this.action = action;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imei", DeviceInfo.getInstance().getDeviceId());
        param.put("app_version", MainApplication.getInstance().getAuthorityAction().getApp_version());
        param.put("img_id", id);
        param.put("action", action);
        return param;
    }
}
