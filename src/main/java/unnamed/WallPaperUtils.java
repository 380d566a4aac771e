/*
 * Static helpers for the wallpaper files on disk and the stored selection. Downloaded online
 * wallpapers live in a "wallpapers" directory under the app directory. Each is named by the MD5 of
 * its thumbnail url, with a .temp suffix while downloading and .jpg once renamed. User-added
 * wallpapers live in the "local" subdirectory. The selected wallpaper is kept as an absolute path
 * in settings preferences, with an empty string meaning the default wallpaper.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperJsonItem;
import com.telsalix.bitmapcache.utils.Md5;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WallPaperUtils {

    public static int getImageSize(Context context) {
        // One third of the screen width plus 100 pixels; for example, a screen 1080 px wide gives
        // 360 + 100 = 460.
        return context.getResources().getDisplayMetrics().widthPixels / 3 + 100;
    }

    public static File getWallpaperDir(Context context) {
        File wallDir = AndroidUtils2.getAppDir(context);
        if (wallDir == null) {
            return null;
        }
        return new File(wallDir, "wallpapers");
    }

    public static File renameTempToJpg(File temp) {
        // Every occurrence of "temp" in the absolute path is replaced, so .../wallpapers/abc.temp
        // becomes .../wallpapers/abc.jpg; an existing target is deleted first.
        String newPath = temp.getAbsolutePath().replace("temp", "jpg");
        File newFile = new File(newPath);
        if (newFile.exists()) {
            newFile.delete();
        }
        File file = null;
        try {
            newFile.createNewFile();
            // If the rename fails, the empty file just created and the temp are removed and null
            // is returned.
            if (temp.renameTo(newFile)) {
                file = newFile;
            } else {
                newFile.delete();
                temp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                temp.delete();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }


    public static String getSelectedPath(Context context) {
        SettingsPreferences p = new SettingsPreferences(
                context);
        // Passes an empty string as the default when nothing has been stored.
        return p.getString("PKEY_SELECTED_WALLPAPER_FILE_PATH", "");

    }

    public static String getImagePath(Context context, String thumbUrl) {
        // The name depends only on thumbUrl, so the same thumbnail always maps to the same file.
        // If getWallpaperDir returns null, the result is a bare file name resolved against the
        // working directory.
        File imagePath = new File(getWallpaperDir(context),
                Md5.encode(thumbUrl) + ".jpg");
        return imagePath.getAbsolutePath();
    }


    public static List<WallPaperItem> getLocalWallPapers(Context context) {
        List<WallPaperItem> items = new ArrayList<WallPaperItem>();
        for (String path : listLocalPaths(context)) {
            WallPaperItem item = new WallPaperItem(WallPaperItem.TYPE_LOCAL);
            item.path = path;
            items.add(item);
        }

        return items;
    }

    public static List<WallPaperItem> getOnlineWallPapers(
            WallPaperJson wallpaperJson) {
        List<WallPaperItem> onlineWallPaperItems = new ArrayList<WallPaperItem>();
        if (wallpaperJson != null) {
            List<WallPaperJsonItem> papers = wallpaperJson.papers;
            if (papers != null) {
                for (WallPaperJsonItem i : papers) {
                    // The full image url and the thumbnail url are copied from each entry; a null
                    // json object or a null paper list yields an empty list.
                    WallPaperItem wallPaperItem = new WallPaperItem(
                            WallPaperItem.TYPE_ONLINE);
                    wallPaperItem.url = i.originalurl;
                    wallPaperItem.thumbUrl = i.thumburl;
                    onlineWallPaperItems.add(wallPaperItem);
                }
            }
        }

        return onlineWallPaperItems;
    }

    public static void trimCache(Context context) {
        File dir = getWallpaperDir(context);
        if (dir != null) {
            File[] files = dir.listFiles();
            // Trimming starts only above five entries. The count includes subdirectories such as
            // local, which deleteOldFiles then skips.
            if (files != null && files.length > 5) {
                deleteOldFiles(files, context);
            }
        }
    }

    public static void setSelectedPath(Context context, String path) {
        SettingsPreferences p = new SettingsPreferences(
                context);

        p.putString("PKEY_SELECTED_WALLPAPER_FILE_PATH", path);
    }

    private static void deleteOldFiles(File[] files, Context ctx) {
        String selectedPath = getSelectedPath(ctx);
        Comparator c = new FileModifiedAscComparator();
        List<File> list = new ArrayList<File>();
        for (File file : files) {
            if (!file.isDirectory()) {
                // Leftover .temp files are deleted outright rather than counted.
                if (file.getName().endsWith("temp")) {
                    file.delete();
                } else {
                    list.add(file);
                }
            }
        }
        // After sorting newest first, files from index 5 on are deleted except the selected one.
        // For example, with eight .jpg files the three oldest are removed, unless one of them is
        // selected.
        Collections.sort(list, c);
        for (int i = 5; i < list.size(); i++) {
            File f = list.get(i);
            if (!f.getAbsolutePath().equals(selectedPath)) {
                f.delete();
            }

        }

    }

    public static boolean isDownloaded(Context context, String thumbUrl) {
        File imagePath = new File(getImagePath(context, thumbUrl));
        // A directory at that path does not count as downloaded.
        return imagePath.exists() && imagePath.isFile();
    }

    public static File getLocalDir(Context ctx) {
        File dir = getWallpaperDir(ctx);
        if (dir != null) {
            dir = new File(dir, "local");
            // Creates the local directory on first use; the method returns null only when the
            // wallpaper directory is unavailable.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dir;
    }


    public static String createTempFile(Context context, String thumbUrl) {
        File file = new File(getWallpaperDir(context), Md5.encode(thumbUrl)
                + ".temp");
        // Any previous partial file for the same url is deleted, so each download starts from an
        // empty file; null signals that creation failed.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static List<String> listLocalPaths(Context ctx) {
        List<String> paths = new ArrayList<String>();
        File localDir = getLocalDir(ctx);
        if (localDir != null) {
            File[] files = localDir.listFiles();
            if (files != null) {
                try {
                    // Newest files come first; any exception stops the scan and returns the paths
                    // collected so far.
                    Arrays.sort(files, new FileModifiedDescComparator());
                    for (File file : files) {
                        String fileName = file.getAbsolutePath();
                        if (file.isFile() && fileName.endsWith(".jpg")) {
                            paths.add(fileName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return paths;
    }

    public static void clearSelectedPath(Context ctx) {
        setSelectedPath(ctx, "");
    }

    public static File createNewTempFile(Context ctx) {
        File localDir = getLocalDir(ctx);
        if (localDir != null) {
            // The file is named by the current time in milliseconds; only the File object is
            // built, and nothing is created on disk.
            return new File(localDir, System.currentTimeMillis() + ".temp");
        }
        return null;

    }
}
