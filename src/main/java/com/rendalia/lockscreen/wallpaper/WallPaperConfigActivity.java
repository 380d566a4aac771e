/*
 * Lists wallpapers in two titled sections, custom local pictures and online recommended ones,
 * three per row with an add tile first, and shows the selected wallpaper as the screen background.
 * loadPapers shows a cached JSON list at once, then requests a fresh copy through a handler that
 * receives this activity; showNetPapers rebuilds the adapter from a received list. A gallery image
 * is routed through ReSizeBitmapActivity, and its result becomes the selected custom wallpaper.
 * Selection changes call scheduleRefresh, and resetBackground cross-fades from the old picture to
 * the new one.
 */
package com.rendalia.lockscreen.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.HeaderActivity;
import com.google.gson.Gson;
import com.telsalix.bitmapcache.core.AsynImageLoader;
import com.telsalix.bitmapcache.core.AsyncImageLoaderUtils;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelMgr;
import unnamed.DensityUtil;
import unnamed.DownloadQueue;
import unnamed.LocalCache;
import unnamed.PaperListHandler;
import unnamed.RefreshRunnable;
import unnamed.SetWallpaperTask;
import unnamed.StringUtils;
import unnamed.WallPaperAdapter;
import unnamed.LoginDialogHelper;
import unnamed.WallPaperGroup;
import unnamed.WallPaperItem;
import unnamed.WallPaperSelectListener;
import unnamed.WallPaperUtils;
import com.rendalia.lockscreen.util.ServerSetting;

public class WallPaperConfigActivity extends HeaderActivity {
    /**
     * Posted by scheduleRefresh and removed in onDestroy.
     */
    private Runnable refreshTask = new RefreshRunnable(this);

    private Context context;
    private ListView listView;
    private LinearLayout rootLayout;

    private AsynImageLoader imageLoader;
    private DownloadQueue downloadQueue;

    private LocalCache localCache;

    /**
     * localPapers is reloaded in setupAdapter, then edited in place by buildAdapterItems,
     * removePaper and onActivityResult. netPapers is the last parsed online list.
     */
    private List<WallPaperItem> localPapers;
    private List<WallPaperItem> netPapers;

    private WallPaperAdapter adapter;
    private WallPaperSelectListener adapterListener;
    private String currentWallpaperPath;

    /**
     * True once a list has been shown from the cache or through showNetPapers. A cache miss sets
     * it to false.
     */
    private boolean netLoaded = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallPaperConfigActivity.class));
    }

    /**
     * These static accessors and forwarders expose private state and methods to code that is
     * handed this activity.
     */
    public static Context getContext(WallPaperConfigActivity activity) {
        return activity.context;
    }

    public static WallPaperAdapter getAdapter(WallPaperConfigActivity activity) {
        return activity.adapter;
    }

    public static DownloadQueue getDownloadQueue(WallPaperConfigActivity activity) {
        return activity.downloadQueue;
    }

    public static LocalCache getLocalCache(WallPaperConfigActivity activity) {
        return activity.localCache;
    }

    public static boolean isNetLoaded(WallPaperConfigActivity activity) {
        return activity.netLoaded;
    }

    /** Shows the online papers of a freshly received list. */
    public static void showNetPapers(WallPaperConfigActivity activity, WallPaperJson json) {
        activity.loadNetPapers(json);
        activity.netLoaded = true;
    }

    /** Reports to the server what became of the wallpaper of url ("select", "success", "fail"). */
    public static void logWallpaperEvent(WallPaperConfigActivity activity, String url, String action) {
        activity.onPaperChosen(url, action);
    }

    /** The selected wallpaper changed: the background follows shortly. */
    public static void onWallpaperChanged(WallPaperConfigActivity activity) {
        activity.scheduleRefresh();
    }

    public static void refreshBackground(WallPaperConfigActivity activity) {
        activity.resetBackground();
    }

    /**
     * Moves the selected paper to the front of its own list, editing the caller's lists in place.
     * A non-empty selected path that matches nothing is added to the online list as a
     * TYPE_SELECTED item. Both lists are then copied, each gets its add tile in front, and each
     * section becomes a title group followed by row groups of up to three items.
     */
    private List<WallPaperGroup> buildAdapterItems(List<WallPaperItem> localPaperList,
                                                   List<WallPaperItem> onlinePaperList) {
        String selectedPath = WallPaperUtils.getSelectedPath(this);
        WallPaperItem selectedPaper = findPaperByPath(selectedPath, localPaperList, onlinePaperList);
        List<WallPaperItem> local = new ArrayList<>();
        List<WallPaperItem> online = new ArrayList<>();

        if (selectedPaper != null) {
            if (selectedPaper.type == WallPaperItem.TYPE_CUSTOM) {
                localPaperList.remove(selectedPaper);
                localPaperList.add(0, selectedPaper);
            } else {
                if (onlinePaperList != null) {
                    onlinePaperList.remove(selectedPaper);
                    onlinePaperList.add(0, selectedPaper);
                }
            }
        } else if (!"".equals(selectedPath)) {
            WallPaperItem paper = new WallPaperItem(WallPaperItem.TYPE_SELECTED);
            paper.path = selectedPath;
            paper.selected = true;
            onlinePaperList.add(0, paper);
        }

        if (localPaperList != null) {
            for (WallPaperItem paper : localPaperList) {
                local.add(paper);
            }
        }

        if (onlinePaperList != null) {
            for (WallPaperItem paper : onlinePaperList) {
                online.add(paper);
            }
        }

        WallPaperItem addLocal = new WallPaperItem(WallPaperItem.TYPE_ADD_LOCAL);
        local.add(0, addLocal);
        WallPaperItem addNet = new WallPaperItem(WallPaperItem.TYPE_ADD_NET);
        online.add(0, addNet);

        List<WallPaperGroup> groups = new ArrayList<WallPaperGroup>();
        List<WallPaperItem> child = null;
        WallPaperGroup group = null;

        group = new WallPaperGroup(this.getString(R.string.wall_paper_custom));
        groups.add(group);
        // A new row starts at every index divisible by 3. Example: the add tile plus four papers
        // makes five items, giving rows [add, a, b] and [c, d].
        for (int i = 0; i < local.size(); i++) {
            if (i % 3 == 0) {
                child = new ArrayList<WallPaperItem>();
                group = new WallPaperGroup(child);
                groups.add(group);
            }
            child.add(local.get(i));
        }

        group = new WallPaperGroup(this.getString(R.string.wall_paper_recommend_paper));
        groups.add(group);
        for (int i = 0; i < online.size(); i++) {
            if (i % 3 == 0) {
                child = new ArrayList<WallPaperItem>();
                group = new WallPaperGroup(child);
                groups.add(group);
            }
            child.add(online.get(i));
        }

        return groups;
    }

    /**
     * localPaperList must be non-null. Local items are matched by their stored path, online items
     * by the path built from thumbUrl (an item without one, the TYPE_SELECTED item, by its path).
     * Returns null when nothing matches.
     */
    private WallPaperItem findPaperByPath(String path, List<WallPaperItem> localPaperList,
                                          List<WallPaperItem> onlinePaperList) {
        for (WallPaperItem item : localPaperList) {
            if (item.path.equals(path)) {
                return item;
            }
        }

        if (onlinePaperList != null) {
            for (WallPaperItem item : onlinePaperList) {
                String p = item.thumbUrl != null
                        ? WallPaperUtils.getImagePath(context, item.thumbUrl) : item.path;
                if (path.equals(p)) {
                    return item;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Example: a url ending in /123.jpg gives 123. The last segment is expected to contain a dot;
     * an empty url gives an empty string.
     */
    private String getFileNameWithoutExtension(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        } else {
            String s = url.substring(url.lastIndexOf("/") + 1);
            return s.substring(0, s.lastIndexOf("."));
        }
    }

    /**
     * Only urls whose file name is a number are reported; the id and action go into a
     * SetWallpaperTask queued on ChannelMgr.
     */
    private void onPaperChosen(String url, String action) {
        String id = getFileNameWithoutExtension(url);
        if (StringUtils.isNotEmpty(id) && StringUtils.isNumeric(id)) {
            SetWallpaperTask task = new SetWallpaperTask(this, id, action);
            if (action == "select") {
                MainApplication.getInstance().getAuthorityAction().setImg_id(id);
            }
            ChannelMgr.getInstance().enqueueRequest(task);
        }
    }

    /**
     * Reloads the local papers from storage on every call and replaces the adapter. The image
     * loader is bound to the list only after the adapter and its listener are set.
     */
    private void setupAdapter(List<WallPaperItem> onlinePaperList) {
        localPapers = WallPaperUtils.getLocalWallPapers(context);
        List<WallPaperGroup> groups = buildAdapterItems(localPapers, onlinePaperList);
        adapter = new WallPaperAdapter(this, this, groups, imageLoader);
        listView.setAdapter(adapter);
        adapterListener = new WallPaperSelectListener(this, adapter);
        adapter.setListener(adapterListener);
        AsyncImageLoaderUtils.bindWithListView(imageLoader, listView, adapter, null);
    }

    //自定义壁纸及网咯获取的壁纸
    private void loadNetPapers(WallPaperJson json) {
        netPapers = WallPaperUtils.getOnlineWallPapers(json);
        Log.i("Alden", "net papers length is " + netPapers.size());
        setupAdapter(netPapers);
    }

    private void loadPapers() {
        String json = null;
        if (localCache != null) {
            // The cache is read under the same resolved url that is requested below.
            json = localCache.get(ServerSetting.resolve("http://api.lockscreen.example/json/wallpaper_2.json"));
        }
        if (json != null && !"".equals(json)) {
            Gson gson = new Gson();
            WallPaperJson wp = gson.fromJson(json, WallPaperJson.class);
            wp.clearDefault();
            loadNetPapers(wp);
            netLoaded = true;
        } else {
            loadNetPapers((WallPaperJson) null);
            netLoaded = false;
        }

        // The request is sent even after a cache hit, so each opening of the screen asks for a
        // fresh list.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(ServerSetting.resolve("http://api.lockscreen.example/json/wallpaper_2.json"), new PaperListHandler(this));
    }

    private void initLoaders() {
        // Must run before loadPapers: loadPapers reads localCache, and setupAdapter uses
        // imageLoader.
        imageLoader = MainApplication.getInstance().imageLoader;
        localCache = MainApplication.getInstance().localCache;
        downloadQueue = new DownloadQueue(this);
    }

    private void scheduleRefresh() {
        // Removing any pending post first merges several changes within 100 ms into one run.
        rootLayout.removeCallbacks(refreshTask);
        rootLayout.postDelayed(refreshTask, 100);
    }

    //初始化壁纸
    private void initBackground() {
        listView = (ListView) findViewById(R.id.listWallPapers);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        BitmapDrawable drawable = null;
        //获取当前的壁纸路径
        String path = WallPaperUtils.getSelectedPath(this);
        if (path != null && !"".equals(path)) {
            // Decoded toward half the screen width to keep the background bitmap small. Without a
            // selected path, the bundled lock drawable is used.
            Bitmap b = BitmapUtils.resizeBitmap(path, DensityUtil.getScreenWidth(this) / 2, true);
            drawable = new BitmapDrawable(getResources(), b);
        } else {
            drawable = new BitmapDrawable(getResources(), BitmapUtils.resizeBitmap(
                    getResources(), R.drawable.lock, DensityUtil.getScreenWidth(this) / 2, true));
        }
        rootLayout.setBackgroundDrawable(drawable);
        currentWallpaperPath = path;
    }

    private void resetBackground() {
        String path = WallPaperUtils.getSelectedPath(this);
        // Nothing is done when the selected path has not changed since the last update.
        if (path.equals(currentWallpaperPath)) {
            return;
        }

        BitmapDrawable drawable1 = null;
        BitmapDrawable drawable2 = null;
        Bitmap b = null;

        // 过渡动画的起点是之前的壁纸
        if (currentWallpaperPath == null || "".equals(currentWallpaperPath)) {
            b = BitmapUtils.resizeBitmap(getResources(), R.drawable.lock,
                    DensityUtil.getScreenWidth(this) / 2, true);
            drawable1 = new BitmapDrawable(getResources(), b);
        } else {
            b = BitmapUtils.resizeBitmap(currentWallpaperPath, DensityUtil.getScreenWidth(this) / 2, true);
            drawable1 = new BitmapDrawable(getResources(), b);
        }
        if ("".equals(path)) {
            b = BitmapUtils.resizeBitmap(getResources(), R.drawable.lock,
                    DensityUtil.getScreenWidth(this) / 2, true);
            drawable2 = new BitmapDrawable(getResources(), b);
        } else {
            b = BitmapUtils.resizeBitmap(path, DensityUtil.getScreenWidth(this) / 2, true);
            drawable2 = new BitmapDrawable(getResources(), b);
        }
        rootLayout.setBackgroundDrawable(null);
        // The two-layer drawable fades from the previous picture to the new one over 250 ms;
        // currentWallpaperPath then records the new path for the next comparison.
        TransitionDrawable tDrawable = new TransitionDrawable(new Drawable[] {drawable1, drawable2});
        rootLayout.setBackgroundDrawable(tDrawable);
        tDrawable.startTransition(250);
        currentWallpaperPath = path;
        Log.i("Alden", "resetDrawable......");
    }

    public void removePaper(WallPaperItem wallPaperItem) {
        localPapers.remove(wallPaperItem);
        // Rebuilding from netPapers keeps the online section as already loaded.
        adapter.setItems(buildAdapterItems(localPapers, netPapers));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is sent on to the resize screen with request code
        // 10010. The 10010 result carries the path of the cropped file.
        if (LoginDialogHelper.REQUEST_PICK_IMAGE == requestCode && Activity.RESULT_OK == resultCode) {
            // 调用裁剪activity展示，并返回裁剪完成的bitmap文件替换之前的bitmap
            ReSizeBitmapActivity.start(this, data.getData(), 10010);
        } else if (requestCode == 10010
                && Activity.RESULT_OK == resultCode) {

            String localPath = data
                    .getStringExtra("INTENT_KEY_RESIZE_BITMAP_PATH");

            WallPaperItem wallPaperItem = new WallPaperItem(WallPaperItem.TYPE_CUSTOM);
            wallPaperItem.path = localPath;

            // Saved as the selected path before the rebuild, so buildAdapterItems finds it in
            // localPapers and keeps it first.
            WallPaperUtils.setSelectedPath(this, localPath);

            //如果超过给定的最大值 删除最早的
            if (localPapers.size() >= 11) {
                int index = localPapers.size() - 1;
                WallPaperItem item2 = localPapers.remove(index);
                File f = new File(item2.path);
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
            localPapers.add(0, wallPaperItem);

            adapter.setItems(buildAdapterItems(localPapers, netPapers));

            MainApplication.getInstance().getWallpaperCache().loadWallpaperFile(localPath);
            scheduleRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context and loaders are set first, and loadPapers needs the list view
        // that initBackground looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_paper_activity_config);
        context = this;

        setupHeader();
        setTitleText(R.string.lbl_wallpaper);
        initLoaders();

        initBackground();
        loadPapers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending refresh is removed so it does not run after destruction, and the background
        // drawable is detached.
        rootLayout.removeCallbacks(refreshTask);
        rootLayout.setBackgroundDrawable(null);
        Log.i("Alden", "onDestroy......");
        WallPaperUtils.trimCache(this);
    }
}
