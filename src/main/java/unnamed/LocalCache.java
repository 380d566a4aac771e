package unnamed;

import com.jakewharton.disklrucache.DiskLruCache;
import com.telsalix.bitmapcache.utils.Md5;

import java.io.IOException;

/**
 * Keeps strings, such as the last JSON of a URL, in the app's DiskLruCache so they are there
 * offline and after a restart. Keys may be any string; they are stored under their md5 with a
 * "text_" prefix, apart from the bitmaps that share the cache.
 */
public class LocalCache {
    private final DiskLruCache diskCache;

    public LocalCache(DiskLruCache diskCache) {
        this.diskCache = diskCache;
    }

    private static String toCacheKey(String key) {
        return "text_" + Md5.encode(key);
    }

    /** The stored string, or null when there is none or it cannot be read. */
    public synchronized String get(String key) {
        if (key == null) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskCache.get(toCacheKey(key));
            return snapshot != null ? snapshot.getString(0) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    /** Stores value under key, replacing an earlier one; a null value removes the entry. */
    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        try {
            if (value == null) {
                diskCache.remove(toCacheKey(key));
                return;
            }
            DiskLruCache.Editor editor = diskCache.edit(toCacheKey(key));
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
                diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
