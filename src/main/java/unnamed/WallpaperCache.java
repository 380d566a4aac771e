/*
 * Holds the lock-screen wallpaper as a full bitmap plus a blurred copy, with brightness
 * statistics. It also keeps an app-icon cache, lazily loaded typefaces, and day and month name
 * lookups. refreshWallpaper loads the user's chosen file, or the default resource if none is set,
 * and then replaces the icon cache. Until it has run once, loadPackageIcon returns null. Both load
 * methods compute everything into locals first and assign fields only after every step succeeds,
 * so a failed load keeps the previous wallpaper and statistics.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.telsalix.bitmapcache.utils.BitmapUtils;

public class WallpaperCache {
	/**
	 * Created by refreshWallpaper; while null, icon lookups return null.
	 */
	LruCache<String, Bitmap> bitmapCache;
	Bitmap wallpaper;
	Bitmap blurredWallpaper;
	Typeface helveticaTypeface;
	Typeface thinTypeface;
	/**
	 * Average brightness, 0 to 255, of the last successfully loaded wallpaper.
	 */
	int averageBrightness = 0;
	/**
	 * Brightness of the top, middle and bottom thirds, stored in top, right and bottom, with their
	 * mean in left. It is null until a wallpaper loads.
	 */
	Insets colorStats = null;
	final Context context;

	/**
	 * Eight entries indexed directly by getWeekDayName's argument, so valid days are 0 through 7.
	 */
	private final static int[] weekDayIds = { R.string.week_day_0,
			R.string.week_day_1, R.string.week_day_2, R.string.week_day_3,
			R.string.week_day_4, R.string.week_day_5, R.string.week_day_6,
			R.string.week_day_7 };

	/**
	 * Thirteen entries; getMonthName adds 1, so its argument runs from -1 to 11.
	 */
	private static final int[] monthIds = { R.string.month_0, R.string.month_1,
			R.string.month_2, R.string.month_3, R.string.month_4,
			R.string.month_5, R.string.month_6, R.string.month_7,
			R.string.month_8, R.string.month_9, R.string.month_10,
			R.string.month_11, R.string.month_12 };

	public WallpaperCache(Context context) {
		this.context = context;
	}

	/**
	 * Averages the three low color bytes of each pixel, ignoring alpha, then averages over all
	 * pixels. Example: 0xFF3060C0 gives (192+96+48)/3 = 112. Since the bytes are weighted equally,
	 * their names do not matter. A null bitmap returns 0.
	 */
	public static int computeAverageBrightness(Bitmap bitmap) {
		Stopwatch stopwatch = new Stopwatch();
		long total = 0L;
		int avg;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int p : pixels) {
				int r = (p & 0xff) >> 0;
				int g = (p & 0xff00) >> 8;
				int b = (p & 0xff0000) >> 16;
				int c = (r + b + g) / 3;
				total += c;
			}
			avg = (int) (total / pixels.length);
			stopwatch.logElapsed();
			return avg;
		} else {
			return 0;
		}
	}

	
	public static WallpaperCache getInstance(){
		return MainApplication.getInstance().getWallpaperCache();
	}
	/**
	 * Splits the row-major pixel array into three consecutive runs, which are the top, middle and
	 * bottom bands. It averages each run the same way as computeAverageBrightness. It returns null
	 * for a null bitmap and needs at least three pixels, or the pixels.length/3 divisor is zero.
	 */
	public static Insets computeColorStats(Bitmap bitmap) {
		int c, r, g, b;
		long total;
		int quotient;
		Stopwatch stopwatch = new Stopwatch();
		Insets stats = new Insets();
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			//1/3 水平顶端
			int pos = 0;
			quotient = 0;
			total = 0L;
			// pos carries on across the three loops, with ends at length*1/3, 2/3 and 3/3.
			// Example: 300 pixels give ends 100, 200 and 300, each total divided by 100; 10 pixels
			// give ends 3, 6 and 10, each divided by 3.
			for (int end = pixels.length * (quotient + 1) * 1 / 3; pos < end; pos++) {
				r = (pixels[pos] & 0xff) >> 0;
				g = (pixels[pos] & 0xff00) >> 8;
				b = (pixels[pos] & 0xff0000) >> 16;
				c = (r + b + g) / 3;
				total += c;
			}
			stats.top = (int) (total / (pixels.length / 3));
			//2/3 水平中部
			quotient = 1;
			total = 0L;
			for (int end = pixels.length * (quotient + 1) * 1 / 3; pos < end; pos++) {
				r = (pixels[pos] & 0xff) >> 0;
				g = (pixels[pos] & 0xff00) >> 8;
				b = (pixels[pos] & 0xff0000) >> 16;
				c = (r + b + g) / 3;
				total += c;
			}
			stats.right = (int) (total / (pixels.length / 3));
			//3/3 水平低部
			quotient = 2;
			total = 0L;
			for (int end = pixels.length * (quotient + 1) * 1 / 3; pos < end; pos++) {
				r = (pixels[pos] & 0xff) >> 0;
				g = (pixels[pos] & 0xff00) >> 8;
				b = (pixels[pos] & 0xff0000) >> 16;
				c = (r + b + g) / 3;
				total += c;
			}
			stats.bottom = (int) (total / (pixels.length / 3));
			// left holds the mean of the three band values, not a band of its own.
			stats.left = (stats.top + stats.right + stats.bottom) / 3;
			stopwatch.logElapsed();
			return stats;
		} else {
			return null;
		}
	}

	/**
	 * Loads the typeface once. On failure it caches Typeface.DEFAULT, so the asset load is not
	 * retried.
	 */
	public Typeface getThinTypeface() {
		if (thinTypeface == null) {
			try {
				thinTypeface = Typeface.createFromAsset(
						context.getAssets(),
						"fonts/Roboto-Thin.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				thinTypeface = Typeface.DEFAULT;
			}
		}
		return thinTypeface;
	}

	/**
	 * Builds a new drawable around the current bitmap on each call.
	 */
	public BitmapDrawable getWallpaperDrawable() {
		return new BitmapDrawable(context.getResources(),
				wallpaper);
	}

	public Drawable getPackageIcon(PackageInfo pi) {
		Drawable d = null;
		d = pi == null ? null : this.loadPackageIcon(pi.packageName);
		return d;
	}

	/**
	 * Returns null for a null name or before refreshWallpaper. A null from the cache falls back to
	 * the default app icon.
	 */
	public Drawable loadPackageIcon(String pkgName) {
		Drawable iconDrawable = null;

		if (pkgName != null && bitmapCache != null) {
			Bitmap bmp = bitmapCache.get(pkgName);
			if ((bmp != null)) {
				iconDrawable = new BitmapDrawable(context
						.getResources(), bmp);
			} else {
				iconDrawable = AndroidUtils2.getDefaultAppIcon(context);
			}
		}
		return iconDrawable;
	}

	public String getWeekDayName(int d) {
		return context.getString(weekDayIds[d]);
	}
	/**
	 * A null or empty saved path falls back to the built-in wallpaper, and the load result is not
	 * checked. The icon cache is then rebuilt at a tenth of the memory class. Example: 64 MB gives
	 * 67,108,864, so 6,710,886 is passed. Earlier cached icons are dropped.
	 */
	public void refreshWallpaper(){
		String selectedPath= WallPaperUtils.getSelectedPath(context); 
		if(selectedPath!= null && !selectedPath.isEmpty()){
			loadWallpaperFile(selectedPath);
		}
		else
			loadWallpaperResource(R.drawable.lock);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		int maxMem = memClass * 1024 * 1024;
		int cacheSize = maxMem / 10;
		bitmapCache = new AppIconLruCache(this,
				cacheSize);
	}
	/**
	 * Bright means the top band averages above 180. With no statistics yet, the result is false.
	 */
	public boolean isBrightWallpaper(){
		if(colorStats!=null && colorStats.top>180){
			return true;
		}
		else
			return false;
	}
	/**
	 * Keeps the full decoded bitmap as the wallpaper. A quarter-size copy, for example 270×480
	 * from 1080×1920, feeds both the blur at radius 30 and the statistics. OutOfMemoryError is
	 * caught alongside exceptions and also returns false.
	 */
	public boolean loadWallpaperResource(int resId){
		boolean result=true;
		try{
			Bitmap tmp_original_img=BitmapFactory.decodeResource(context.getResources(), resId);
			Bitmap tmp_img = Bitmap.createScaledBitmap(tmp_original_img, tmp_original_img.getWidth()/4, tmp_original_img.getHeight()/4, true);
			Bitmap tmp_blurred_original_img=BitmapBlur.blur(tmp_img, 30, false);
			int tmp_averageBrightness =computeAverageBrightness(tmp_img);
			Insets tmp_colorStats = computeColorStats(tmp_img);
			
			// The small copy is recycled only after the blur and both statistics have read it.
			tmp_img.recycle();
			releaseWallpaper();
			wallpaper = tmp_original_img;
			blurredWallpaper = tmp_blurred_original_img;
			averageBrightness=tmp_averageBrightness;
			colorStats =tmp_colorStats;
		}catch (Exception e) {
			e.printStackTrace();
			result= false;
		} catch(OutOfMemoryError m1){
			m1.printStackTrace();
			result= false;
		}
		return result;
	}
	public boolean loadWallpaperFile(String path){

		boolean result=true;
		try{
			// Same steps as loadWallpaperResource, except the source is the file at path, resized
			// via BitmapUtils to the screen size.
			Bitmap tmp_original_img=BitmapUtils.resizeBitmap(path, DensityUtil.getScreenSize(context), true);
			Bitmap tmp_img = Bitmap.createScaledBitmap(tmp_original_img, tmp_original_img.getWidth()/4, tmp_original_img.getHeight()/4, true);
			Bitmap tmp_blurred_original_img=BitmapBlur.blur(tmp_img, 30, false);
			int tmp_averageBrightness =computeAverageBrightness(tmp_img);
			Insets tmp_colorStats = computeColorStats(tmp_img);
			
			tmp_img.recycle();
			releaseWallpaper();
			wallpaper = tmp_original_img;
			blurredWallpaper = tmp_blurred_original_img;
			averageBrightness=tmp_averageBrightness;
			colorStats =tmp_colorStats;
		}catch (Exception e) {
			e.printStackTrace();
			result= false;
		} catch(OutOfMemoryError m1){
			m1.printStackTrace();
			result= false;
		}
		return result;
	}
	void releaseWallpaper() {
		// nothing is released here
	}
	/**
	 * The default wallpaper drawable is the blurred image, not the sharp one.
	 */
	public BitmapDrawable getDefaultWallpaperDrawable() {
		return getBlurredWallpaperDrawable();
	}
	public Typeface getHelveticaTypeface() {
		if (helveticaTypeface == null) {
			try {
				helveticaTypeface = Typeface.createFromAsset(
						context.getAssets(),
						"fonts/HelveticaNeue-Thin.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				helveticaTypeface = Typeface.DEFAULT;
			}
		}
		return helveticaTypeface;
	}
	public BitmapDrawable getBlurredWallpaperDrawable() {
		return new BitmapDrawable(context.getResources(),
				blurredWallpaper);
	}
	/**
	 * Shifts by one, so m = 0 reads month_1 and m = 11 reads month_12.
	 */
	public String getMonthName(int m) {
		return context.getString(monthIds[1 + m]);
	}
}
