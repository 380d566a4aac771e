/*
 * Starts downloading an online wallpaper when its download icon is clicked; clicks on other item
 * types do nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperView;

class DownloadClickListener implements
        android.view.View.OnClickListener {

    private final WallPaperItem item;

    private final WallPaperView view;

    final WallPaperAdapter adapter;

    DownloadClickListener(WallPaperAdapter adapter, WallPaperItem item,
            WallPaperView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        if (item.type == WallPaperItem.TYPE_ONLINE) {
            // Enqueueing also clears the queue's stopped flag, which onDownloadSuccess checks
            // before applying the finished file.
            WallPaperConfigActivity.getDownloadQueue(adapter.activity).enqueue(
                    item.thumbUrl);
            // The view switches to a zero progress bar only when the listener accepts the
            // download.
            if (adapter.listener.startDownload(item.thumbUrl)) {
                this.view.hideIcons();
                this.view.setLoadingProgress(true, 0);
            }
        }

    }

}
