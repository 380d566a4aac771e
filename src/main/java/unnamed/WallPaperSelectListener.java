package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Downloads the online wallpapers of the wallpaper screen and keeps their state per thumb URL:
 * running (with its percentage) or failed. A download goes to a ".temp" file that becomes the
 * paper's ".jpg" (WallPaperUtils.getImagePath) once complete; the screen's DownloadQueue then
 * decides whether it becomes the wallpaper.
 */
public class WallPaperSelectListener {

    final WallPaperConfigActivity activity;

    final WallPaperAdapter adapter;

    private final AsyncHttpClient client = new AsyncHttpClient();

    private final Map<String, Integer> progress = new HashMap<String, Integer>();

    private final Set<String> failed = new HashSet<String>();

    public WallPaperSelectListener(WallPaperConfigActivity activity, WallPaperAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public boolean isDownloading(String url) {
        return progress.containsKey(url);
    }

    /** Percentage of a running download, 0 when it is not running. */
    public int getProgress(String url) {
        Integer p = progress.get(url);
        return p == null ? 0 : p;
    }

    public boolean isDownloadFailed(String url) {
        return failed.contains(url);
    }

    public void clearDownloadFailure(String url) {
        failed.remove(url);
    }

    /**
     * Starts downloading url unless it is already running. Returns false when nothing was started;
     * a temp file that cannot be made counts as a failed download.
     */
    public boolean startDownload(String url) {
        if (isDownloading(url)) {
            return false;
        }
        failed.remove(url);
        String tempPath = WallPaperUtils.createTempFile(activity, url);
        if (tempPath == null) {
            onFailed(url);
            return false;
        }
        progress.put(url, 0);
        client.get(activity, url, new WallPaperDownloadHandler(this, url, new File(tempPath)));
        return true;
    }

    void onProgress(String url, int percent) {
        if (isDownloading(url)) {
            progress.put(url, percent);
            adapter.notifyDataSetChanged();
        }
    }

    void onSuccess(String url, File temp) {
        progress.remove(url);
        File file = WallPaperUtils.renameTempToJpg(temp);
        Log.i("WallPaper", "downloaded " + url + " to " + file);
        if (file != null && file.length() > 0) {
            adapter.notifyDataSetChanged();
            WallPaperConfigActivity.getDownloadQueue(activity).onDownloadSuccess(url);
        } else {
            onFailed(url);
        }
    }

    void onFailed(String url) {
        progress.remove(url);
        failed.add(url);
        adapter.notifyDataSetChanged();
        WallPaperConfigActivity.getDownloadQueue(activity).onDownloadFailed(url);
    }
}
