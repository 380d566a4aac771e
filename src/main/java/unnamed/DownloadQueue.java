/*
 * Tracks the wallpaper downloads requested by the user so that, when one finishes, only the most
 * recently added url is applied as the wallpaper. enqueue appends a url and makes it current. The
 * download callbacks then remove urls, and a success for the last url in the list applies that
 * file while the queue is active, that is, unless stop has been called since the last enqueue.
 */
package unnamed;

import android.util.Log;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {

    final WallPaperConfigActivity activity;

    private List<String> urls;

    private String currentUrl;

    /**
     * Set by stop and cleared by every enqueue; while it is set, a finished download is not
     * applied.
     */
    private boolean stopped;

    public DownloadQueue(WallPaperConfigActivity activity) {
        this.activity = activity;
        stopped = false;
        urls = new ArrayList<String>();
    }

    public void stop() {
        stopped = true;
    }

    public void enqueue(String url) {
        stopped = false;
        if (!urls.contains(url)) {
            urls.add(url);
            currentUrl = url;
            Log.v("Robin1", "add current size is " + urls.size());
        }
    }

    public boolean isActive() {
        return !stopped && currentUrl != null;
    }

    public void onDownloadSuccess(String url) {
        WallPaperConfigActivity.logWallpaperEvent(activity, url, "success");
        int index = urls.indexOf(url);
        Log.i("Robin1", "download success index is " + index + ",urlLength="
                + urls.size());
        // Only the last url counts. With [a, b], b finishing applies b and empties the list, while
        // a finishing first is just removed.
        if (index != -1 && index == urls.size() - 1) {
            if (isActive()) {
                File f = new File(
                        WallPaperUtils.getImagePath(
                                WallPaperConfigActivity
                                        .getContext(activity), url));
                MainApplication.getInstance().getWallpaperCache()
                        .loadWallpaperFile(f.getAbsolutePath());
                WallPaperUtils.setSelectedPath(activity,
                        f.getAbsolutePath());
                WallPaperConfigActivity.getAdapter(activity)
                        .notifyDataSetChanged();
                WallPaperConfigActivity.onWallpaperChanged(activity);
            }
            currentUrl = null;
            urls.clear();
        }

        urls.remove(url);
    }

    public void onDownloadFailed(String url) {
        WallPaperConfigActivity.logWallpaperEvent(activity, url, "fail");
        removeFromQueue(url);
    }

    /**
     * Removes the url if it comes before the current one, otherwise moves the
     * current url one step back.
     */
    public void removeFromQueue(String url) {
        int index = urls.indexOf(url);
        int currentIndex = urls.indexOf(currentUrl);
        // With [a, b, c] and c current, removing a drops it, while removing c makes b current and
        // drops c. When the current url is not in the list, currentIndex is -1 and nothing
        // changes.
        if (index < currentIndex) {
            urls.remove(url);
        } else {
            if (currentIndex > 0) {
                String tempUrl = currentUrl;
                currentUrl = urls.get(currentIndex - 1);
                urls.remove(tempUrl);
            }

        }

    }

}
