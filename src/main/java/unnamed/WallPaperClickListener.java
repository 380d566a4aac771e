/*
 * Handles a click on a wallpaper cell according to its item type. The add cell opens a login
 * dialog, and local or downloaded online items become the wallpaper at once. An online item that
 * is not yet downloaded starts, ignores or resets a download, and the default item loads a bundled
 * drawable. Applying a wallpaper loads it into the application's wallpaper cache, stores its path
 * (or clears it for the default), redraws the adapter, notifies the activity and stops the
 * download queue.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperView;

import java.io.File;

class WallPaperClickListener implements
        android.view.View.OnClickListener {

    private final WallPaperItem item;

    private final WallPaperView view;

    final WallPaperAdapter adapter;

    WallPaperClickListener(WallPaperAdapter adapter, WallPaperItem item,
            WallPaperView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item.type == WallPaperItem.TYPE_ADD) {
            // The adapter's context must be an Activity for this cast to succeed.
            Activity activity = (Activity) adapter.context;
            LoginDialogHelper.showLoginDialog(activity);
        } else if (item.type == WallPaperItem.TYPE_LOCAL) {
            MainApplication.getInstance().getWallpaperCache()
                    .loadWallpaperFile(item.path);
            WallPaperUtils.setSelectedPath(adapter.context, item.path);
            // Stopping the queue keeps a download still in flight from replacing this choice when
            // it finishes, since onDownloadSuccess applies files only while the queue is active.
            WallPaperConfigActivity.getDownloadQueue(adapter.activity).stop();
            adapter.notifyDataSetChanged();
            WallPaperConfigActivity.onWallpaperChanged(adapter.activity);
            ErrorReporter.reportEvent("settings_wallpaper", "set_wallpaper", item.thumbUrl, Long.valueOf(item.type));
        } else if (item.type == WallPaperItem.TYPE_ONLINE) {
            // A selected online item is applied from its path field without checking its download
            // state.
            if (item.selected) {
                File f = new File(item.path);
                MainApplication.getInstance().getWallpaperCache()
                        .loadWallpaperFile(f.getAbsolutePath());
                WallPaperUtils.setSelectedPath(adapter.context,
                        f.getAbsolutePath());
                adapter.notifyDataSetChanged();
                WallPaperConfigActivity.onWallpaperChanged(adapter.activity);
                WallPaperConfigActivity.getDownloadQueue(adapter.activity).stop();
            } else {
                // Without a thumbnail url there is no download key and no local file name, so the
                // click is ignored.
                if (TextUtils.isEmpty(item.thumbUrl)) {
                    return;
                }
                WallPaperConfigActivity.logWallpaperEvent(adapter.activity, item.thumbUrl, "select");
                // The downloaded file lives at the MD5-named path derived from thumbUrl, the same
                // path the adapter compares with the selected path.
                if (WallPaperUtils.isDownloaded(adapter.context, item.thumbUrl)) {
                    File f = new File(WallPaperUtils.getImagePath(
                            adapter.context, item.thumbUrl));
                    MainApplication.getInstance().getWallpaperCache()
                            .loadWallpaperFile(f.getAbsolutePath());
                    WallPaperUtils.setSelectedPath(adapter.context,
                            f.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                    WallPaperConfigActivity.onWallpaperChanged(adapter.activity);
                    WallPaperConfigActivity.getDownloadQueue(adapter.activity).stop();
                    ErrorReporter.reportEvent("settings_wallpaper", "set_wallpaper", item.thumbUrl, Long.valueOf(item.type));
                } else {
                    if (adapter.listener.isDownloading(item.thumbUrl)) {
                        // is downloading.. do nothing..
                    } else {
                        // A failed download is not retried here: the url is withdrawn from the
                        // queue, its failure mark is cleared, and the cell is redrawn.
                        if (adapter.listener.isDownloadFailed(item.thumbUrl)) {
                            // cancel the task
                            WallPaperConfigActivity.getDownloadQueue(adapter.activity).removeFromQueue(
                                    item.thumbUrl);

                            adapter.listener.clearDownloadFailure(item.thumbUrl);

                            adapter.notifyDataSetChanged();
                        } else {
                            // just start the downloading task
                            WallPaperConfigActivity.getDownloadQueue(adapter.activity).enqueue(
                                    item.thumbUrl);
                            if (adapter.listener.startDownload(item.thumbUrl)) {
                                this.view.hideIcons();
                                this.view.setLoadingProgress(true, 0);
                            }
                        }

                    }
                }
            }

        } else if (item.type == WallPaperItem.TYPE_DEFAULT) {
            WallPaperConfigActivity.logWallpaperEvent(adapter.activity, "http://127.0.0.1/1001.jpg", "select");
            MainApplication.getInstance().getWallpaperCache()
                    .loadWallpaperResource(R.drawable.lock);
            // Clearing the path stores an empty string, which the adapter treats as the default
            // wallpaper being selected.
            WallPaperUtils.clearSelectedPath(adapter.context);
            adapter.notifyDataSetChanged();
            WallPaperConfigActivity.onWallpaperChanged(adapter.activity);
            WallPaperConfigActivity.getDownloadQueue(adapter.activity).stop();
            ErrorReporter.reportEvent("settings_wallpaper", "set_wallpaper", item.thumbUrl, Long.valueOf(item.type));
        }

    }
}
