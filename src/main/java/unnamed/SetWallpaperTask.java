package unnamed;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

import java.util.HashMap;
import java.util.Map;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Tells the server what became of one of its wallpapers: action "select" when the user picks it,
 * "success" or "fail" when its download ends. id is the number the wallpaper's file is named
 * after. Sent once, through ChannelMgr.enqueueRequest.
 */
public class SetWallpaperTask implements MessageRequest {

    final WallPaperConfigActivity activity;
    private final String id;
    private final String action;
    private boolean sent = false;

    public SetWallpaperTask(WallPaperConfigActivity activity, String id, String action) {
        this.activity = activity;
        this.id = id;
        this.action = action;
    }

    @Override
    public MessageProtocal getRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("imei", DeviceInfo.getInstance().getDeviceId());
        param.put("app_version", MainApplication.getInstance().getAuthorityAction().getApp_version());
        param.put("img_id", id);
        param.put("action", action);
        MessageProtocal request = new MessageProtocal();
        request.setUrl(ServerSetting.resolve("http://api.service.example/appinfo/wallpaper"));
        request.setParam(param);
        request.setUrlKey("wallpaper");
        return request;
    }

    @Override
    public String getMethod() {
        return "post";
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onFailure(Object object) {
    }

    @Override
    public void onFinish(Object object) {
    }

    /** True once: each report is sent a single time. */
    @Override
    public boolean shouldFetch() {
        if (sent) {
            return false;
        }
        sent = true;
        return true;
    }
}
