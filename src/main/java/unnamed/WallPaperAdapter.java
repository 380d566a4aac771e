/*
 * Feeds a list of wallpaper groups to a list view, where each group is either a title row or a row
 * of wallpaper cells. getView binds each cell's image, icon state and click listeners according to
 * the item type, the download state reported by the WallPaperSelectListener and the cached
 * selected path. The click listeners it creates call back into this adapter's context, activity
 * and listener. notifyDataSetChanged rereads the selected path before each redraw it triggers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperListItemView;
import com.rendalia.lockscreen.wallpaper.WallPaperTitle;
import com.rendalia.lockscreen.wallpaper.WallPaperView;
import com.telsalix.bitmapcache.core.AsynImageLoader;
import com.telsalix.bitmapcache.core.DiskCache;
import com.telsalix.bitmapcache.utils.BitmapUtils;

import java.util.List;

public class WallPaperAdapter extends BaseAdapter {
    /**
     * A separate disk cache, used when loading images from local file paths.
     */
    private DiskCache diskCache;
    private List<WallPaperGroup> items;
    /**
     * Cached copy of the stored selected-wallpaper path; an empty string means the default
     * wallpaper is selected. It is refreshed only in the constructor and in notifyDataSetChanged.
     */
    private String selectedPath;
    /**
     * Supplies download state and starts downloads. It must be set before getView binds an online
     * item that is not yet downloaded, because it is used there without a null check.
     */
    WallPaperSelectListener listener;
    private AsynImageLoader imageLoader;
    final WallPaperConfigActivity activity;
    Context context;

    public WallPaperAdapter(WallPaperConfigActivity activity, Context context,
            List items,
            AsynImageLoader imageLoader) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.diskCache = new DiskCache(context);
        this.selectedPath = WallPaperUtils.getSelectedPath(context);
    }

    /**
     * Replaces the group list and redraws, which also refreshes the selected path.
     */
    public void setItems(List<WallPaperGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * @param listener
     *            the listener to set
     */
    public void setListener(WallPaperSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int count = items.size();
        Log.e("Robin", "count = " + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the group's own type, so title rows and item rows are recycled separately; the types
     * must stay below VIEW_TYPE_COUNT.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return WallPaperGroup.VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("GL", "position is " + position);
        long t = System.currentTimeMillis();
        View v = null;
        int type = getItemViewType(position);

        WallPaperGroup wallPaperGroup = items.get(position);
        // Title rows are built fresh each time and never reuse convertView.
        if (type == WallPaperGroup.VIEW_TYPE_TITLE) {
            WallPaperTitle textView = new WallPaperTitle(context);
            textView.setText(wallPaperGroup.title);
            v = textView;
        } else {
            ColorDrawable errorDrawable = new ColorDrawable(0x66ffffff);
            ColorDrawable placeholderDrawable = new ColorDrawable(0x66ffffff);
            WallPaperListItemView itemView = null;
            // A recycled view is cast to an item row, which holds because the list view only
            // passes back views of the same type.
            if (convertView == null) {
                itemView = new WallPaperListItemView(context);
            } else {
                itemView = (WallPaperListItemView) convertView;
            }
            v = itemView;
            itemView.reset();
            // gap is going to be shown between divided groups
            WallPaperGroup next = null;
            // The next group is examined only when one exists; at the last position, for example,
            // the gap stays hidden.
            boolean next_is_divider = position + 1 < items.size()
                    && (next = items.get(position + 1)) != null
                    && next.type == WallPaperGroup.VIEW_TYPE_TITLE;
            if (next_is_divider) {
                itemView.gapView.setVisibility(View.VISIBLE);
            } else {
                itemView.gapView.setVisibility(View.GONE);
            }

            // All three cells are hidden first, so a recycled row shows only the cells that the
            // current group fills below.
            itemView.wallPaperView1.setVisibility(View.INVISIBLE);
            itemView.wallPaperView2.setVisibility(View.INVISIBLE);
            itemView.wallPaperView3.setVisibility(View.INVISIBLE);

            List<WallPaperItem> todoItems = wallPaperGroup.items;
            List<WallPaperView> wallPaperViews = itemView.wallPaperViews;
            // Cells are matched to items by index, so a group's items fill the cells from the
            // first one onward.
            for (int i = 0; i < todoItems.size(); i++) {
                WallPaperView wallPaperView = wallPaperViews.get(i);

                WallPaperItem wallPaperItem = todoItems.get(i);

                // Every filled cell starts visible, unselected and without icons before its item
                // type decides what to show.
                wallPaperView.setVisibility(View.VISIBLE);
                wallPaperView.setSelectedIcon(false);
                wallPaperView.hideIcons();
                if (wallPaperItem.type == WallPaperItem.TYPE_ADD) {
                    wallPaperView.hideIcons();
                    wallPaperView.setShowAddItem(true);
                } else if (wallPaperItem.type == WallPaperItem.TYPE_ONLINE) {
                    wallPaperView.setShowAddItem(false);
                    wallPaperView.hideIcons();
                    // An online item already marked selected is loaded from its local path through
                    // the custom disk cache instead of from its url.
                    if (wallPaperItem.selected) {
                        wallPaperView.hideIcons();
                        wallPaperView.setSelectedIcon(true);
                        imageLoader.loadImageInContainerWithCustomDiskCache(
                                diskCache,
                                wallPaperItem.path,
                                wallPaperView.wallPaperImage,
                                WallPaperUtils.getImageSize(context),
                                placeholderDrawable,
                                errorDrawable);
                    } else {

                        // An online item with no thumbnail url is skipped: its cell stays visible,
                        // but this pass attaches no click listeners to it.
                        if (TextUtils.isEmpty(wallPaperItem.thumbUrl)) {
                            continue;
                        }

                        boolean isExist = WallPaperUtils.isDownloaded(context,
                                wallPaperItem.thumbUrl);

                        Log.i("GL", "wallPaper url is:" + wallPaperItem.url);
                        // The image comes from the item's url, while the download state is keyed
                        // by thumbUrl.
                        imageLoader.loadImageInContainer(wallPaperItem.url,
                                wallPaperView.wallPaperImage,
                                WallPaperUtils.getImageSize(context),
                                placeholderDrawable, errorDrawable);

                        if (isExist) {
                            wallPaperView.hideIcons();
                            // A downloaded item is marked selected when its hashed local path
                            // equals the selected path.
                            if (selectedPath != null
                                    && WallPaperUtils.getImagePath(context, wallPaperItem.thumbUrl).equals(selectedPath)) {
                                wallPaperView.setSelectedIcon(true);
                            }
                        } else {
                            // When the item is not downloaded, the cell shows progress while
                            // downloading, setReadDownloadIcon after a failure, and otherwise the
                            // download icon.
                            if (listener.isDownloading(wallPaperItem.thumbUrl)) {
                                wallPaperView.setLoadingProgress(true,
                                        listener.getProgress(wallPaperItem.thumbUrl));

                            } else {
                                if (listener.isDownloadFailed(wallPaperItem.thumbUrl)) {
                                    wallPaperView.setReadDownloadIcon(true);
                                } else {
                                    wallPaperView.setDownloadIcon(true);
                                }
                            }
                        }
                    }
                } else if (wallPaperItem.type == WallPaperItem.TYPE_LOCAL) {

                    wallPaperView.setShowAddItem(false);
                    wallPaperView.hideIcons();
                    imageLoader.loadImageInContainerWithCustomDiskCache(
                            diskCache,
                            wallPaperItem.path,
                            wallPaperView.wallPaperImage,
                            WallPaperUtils.getImageSize(context),
                            placeholderDrawable, errorDrawable);

                    wallPaperView.setShowAddItem(false);
                    wallPaperView.hideIcons();
                    // A local item shows either the selected icon or the delete icon, never both,
                    // so the wallpaper in use offers no delete button.
                    if (selectedPath != null && selectedPath.equals(wallPaperItem.path)) {
                        wallPaperView.setSelectedIcon(true);
                    } else {
                        wallPaperView.setDeleteIcon(true);
                    }

                } else if (wallPaperItem.type == WallPaperItem.TYPE_DEFAULT) {

                    wallPaperView.setShowAddItem(false);
                    wallPaperView.hideIcons();
                    // The default item's thumbnail is decoded from a bundled drawable and resized
                    // on every bind.
                    Bitmap bitmap = BitmapUtils.resizeBitmap(
                            activity.getResources(),
                            R.drawable.lock_thumb,
                            WallPaperUtils.getImageSize(context), true);
                    wallPaperView.wallPaperImage.setImageBitmap(bitmap);

                    // The default wallpaper counts as selected when no path is stored, matching
                    // clearSelectedPath, which stores an empty string.
                    if ((selectedPath == null)
                            || "".equals(selectedPath)) {
                        wallPaperView.setSelectedIcon(true);
                    }
                }
                // Fresh listeners are attached on each bind so that they carry the item and view
                // currently shown in the cell.
                wallPaperView.setOnWallPaperClickListener(new WallPaperClickListener(
                        this, wallPaperItem, wallPaperView));

                wallPaperView.setOnDeleteClickListener(new DeleteClickListener(
                        this, wallPaperItem));
                wallPaperView.setOnDownloadClickListener(new DownloadClickListener(
                        this, wallPaperItem, wallPaperView));
            }
        }
        Log.i("Robin", "time is " + (System.currentTimeMillis() - t));
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rereading the selected path before the base call means the redraw triggered here uses
        // the latest selection.
        selectedPath = WallPaperUtils.getSelectedPath(context);
        super.notifyDataSetChanged();
    }

}
