package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import com.rendalia.lockscreen.util.ServerSetting;

/**
 * Receives the list of online wallpapers (wallpaper_2.json) for the wallpaper screen: keeps it in
 * the LocalCache for the next visit and shows it, unless the screen already shows the same list
 * from the cache. A failed or unreadable answer leaves the list as it is.
 */
public class PaperListHandler extends AsyncHttpResponseHandler {

    static final String URL = ServerSetting.resolve("http://api.lockscreen.example/json/wallpaper_2.json");

    final WallPaperConfigActivity activity;

    public PaperListHandler(WallPaperConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody == null) {
            return;
        }
        String json;
        WallPaperJson papers;
        try {
            json = new String(responseBody, "UTF-8");
            papers = new Gson().fromJson(json, WallPaperJson.class);
        } catch (Exception e) {
            Log.w("WallPaper", "unreadable wallpaper list", e);
            return;
        }
        if (papers == null) {
            return;
        }
        LocalCache cache = WallPaperConfigActivity.getLocalCache(activity);
        String cached = null;
        if (cache != null) {
            cached = cache.get(URL);
            cache.put(URL, json);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (WallPaperConfigActivity.isNetLoaded(activity) && json.equals(cached)) {
            return;
        }
        papers.clearDefault();
        WallPaperConfigActivity.showNetPapers(activity, papers);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.w("WallPaper", "wallpaper list not loaded: " + statusCode, error);
    }
}
