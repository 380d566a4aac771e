/*
 * Caches application icon bitmaps by package name, loading each one the first time it is asked for
 * and weighing it by its byte size. On a cache miss, LruCache calls create, which reads the
 * package's info through the owner's context and keeps the icon only when it is a BitmapDrawable.
 * The sizing and removal hooks delegate to overridable methods, so a subclass can change how
 * entries are measured or react to evictions.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

 class AppIconLruCache extends LruCache<String, Bitmap> {

     final WallpaperCache    owner;

    /**
     * maxSize is in the same units that bitmapSize returns, because LruCache compares the running
     * sum of sizeOf results against it.
     */
    AppIconLruCache(WallpaperCache owner,int maxSize) {
        super(maxSize);
        this.owner=owner;
    }


    @Override
    protected Bitmap create(String packageName) {
        return loadAppIcon(packageName);
    }


    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
    }
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        onIconEvicted(evicted, key, oldValue, newValue);
    }

    /**
     * Does nothing here; a subclass overrides it to react to an icon leaving the cache.
     */
    protected void onIconEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return BitmapUtils2.getBitmapSize(bitmap);
    }

    /**
     * Returns null for an unknown package, an icon that isn't a BitmapDrawable, or any exception
     * or out-of-memory error. LruCache stores nothing when create returns null, so the next lookup
     * for that package tries the load again.
     */
    protected Bitmap loadAppIcon(String packageName) {
        try {
            PackageManager pm = owner.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi == null) {
                return null;
            }
            Drawable d = AndroidUtils2.getAppIcon(owner.context, pm, pi.applicationInfo);
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable)d).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }
}
