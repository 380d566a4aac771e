/*
 * Static helpers for bitmaps, app icons, storage folders, connectivity, reflection, toasts and
 * closing resources. getAppIcon chains several of them: it turns an installed app's icon into a
 * bitmap, through drawableToBitmap when the icon is not a BitmapDrawable. It then shrinks icons
 * over 100 pixels on a side, using a sample size from calculateInSampleSize, which rounds the raw
 * factor from computeInitialSampleSize. Most helpers swallow failures and return null, an empty
 * value or a default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.rendalia.lockscreen.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AndroidUtils2 {

    /**
     * Rounds the raw factor up to a power of two while it is at most 8, and up to a multiple of 8
     * above that. For example, 3 becomes 4, 6 becomes 8, and 10 becomes 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
           int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
           int roundedSize;
           if (initialSize <= 8) {
               roundedSize = 1;
               while (roundedSize < initialSize) {
                   roundedSize <<= 1;
               }
           } else {
               roundedSize = (initialSize + 7) / 8 * 8;
           }
           return roundedSize;
    }
    
	/**
	 * A null list, a null target or no match all give null; otherwise the first match wins.
	 */
	public static PackageInfo findPackageInfo(List<PackageInfo> packageInfoList, String targetPackage){
		if(null != packageInfoList && null != targetPackage){
			for(PackageInfo pkg : packageInfoList){
				if(targetPackage.equals(pkg.packageName)){
					return pkg;
				}
			}
		}
		return null;
	}
	
	/**
	 * Renders the drawable at its intrinsic size. Opaque drawables get RGB_565 with two bytes per
	 * pixel; all others get ARGB_8888, so transparency is kept.
	 */
	public static Bitmap drawableToBitmap(final Drawable drawable) {  
        int w = drawable.getIntrinsicWidth();  
        int h = drawable.getIntrinsicHeight(); 
        Bitmap.Config config = Bitmap.Config.ARGB_8888;  
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {  
            config = Bitmap.Config.ARGB_8888;  
        } else {  
            config = Bitmap.Config.RGB_565;  
        }  
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);  
        Canvas canvas = new Canvas(bitmap);  
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        drawable.draw(canvas); 
        return bitmap;
    }
	
	public static Drawable getDefaultAppIcon(Context context){
		Drawable res = null;
		try {
			res = context.getResources().getDrawable(R.drawable.ic_launcher_default);
		} catch(Exception | OutOfMemoryError e){
		}
		return res;
	}
	
/**
 * Returns null if anything fails, OutOfMemoryError included, so callers must handle null.
 */
public static Drawable getAppIcon(Context context, PackageManager pm, ApplicationInfo appInfo) {
		
		Drawable res;
		
		try {
			Drawable iconDrawable = pm.getApplicationIcon(appInfo);
			
			Bitmap srcBitmap = null;
			if((iconDrawable instanceof BitmapDrawable)){
				srcBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
			}else{
				srcBitmap = AndroidUtils2.drawableToBitmap(iconDrawable);
			}
			
			if(null == srcBitmap){
				res = null;
			}else{
				// Large icons are encoded to PNG and decoded twice. The bounds-only pass fills
				// outWidth and outHeight, which the sample size needs, and the second pass decodes
				// the pixels. With the 10000-pixel cap, a 200x200 icon gets factor
				// ceil(sqrt(40000/10000)) = 2 and comes back 100x100. A 512x512 icon gets 6, which
				// rounds to 8, giving 64x64.
				if(srcBitmap.getWidth() > 100 || srcBitmap.getHeight() > 100){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					srcBitmap.compress(CompressFormat.PNG, 100, baos);
					byte[] array = baos.toByteArray();
					
					Options ops = new Options();
					ops.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(array, 0, array.length, ops);
					
					ops.inSampleSize = AndroidUtils2.calculateInSampleSize(ops, -1, 10000);
					ops.inJustDecodeBounds = false;
					Bitmap bm = BitmapFactory.decodeByteArray(array, 0, array.length, ops);
					
					res = new BitmapDrawable(context.getResources(),bm);
				}else{
					res = new BitmapDrawable(context.getResources(), srcBitmap);
				}
			}
			
		} catch(Exception e){
			Log.e("DataCenter.getAppIcon.Exception", "Exception", e);
			res = null;
		} catch(OutOfMemoryError e){
			Log.e("DataCenter.getAppIcon.OutOfMemoryError", "OutOfMemoryError", e);
			res = null;
		}
		return res;
	}
	
	/**
	 * Returns null when external storage is not mounted. A plain file already at the folder's path
	 * is deleted so the directory can be created there.
	 */
	public static File getExternalAppDir(){
		final String externalDirName = ".fingerfeed";
		File res = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			res = new File(Environment.getExternalStorageDirectory(), externalDirName);
			if(res.exists()){
				if(res.isDirectory()){
					return res;
				}else if(res.isFile()){
					res.delete();
				}
			}
			res.mkdirs();
		}
		return res;
	}
	
	public static File getAppDir(Context context){
		File res = getExternalAppDir();
		if(null == res){
			res = getAppFilesDir(context);
		}
		return res;
	}
	
	/**
	 * Follows the same delete-then-create rule under the private files directory, and never
	 * returns null.
	 */
	public static File getAppFilesDir(Context context){
		File d = new File(context.getFilesDir(), ".figerfeed");
		if(d.exists()){
			if(d.isDirectory()){
				return d;
			}else if(d.isFile()){
				d.delete();
			}
		}
		d.mkdirs();
		return d;
	}
	
	/**
	 * Returns true when an active network exists. If the connectivity lookup throws, the initial
	 * true is returned, whereas isNetworkAvailable lets exceptions through.
	 */
	public static boolean hasNetworkConnection(Context context) {  
	    boolean connection = true;  
	    try {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	        connection = mNetworkInfo != null;  
	    } catch (Exception e) {  
	        return connection;  
	    }  
	    return connection;  
	}
	
	/**
	 * Sees only fields declared on the owner's runtime class, not inherited ones. It returns an
	 * empty string rather than null when lookup or access fails, including for a null owner.
	 */
	public static Object getFieldValue(Object owner, String fieldName){
		Object res = "";
		try {
			Class<?> ownerClz = owner.getClass();
			Field field = ownerClz.getDeclaredField(fieldName);
			field.setAccessible(true);
			res = field.get(owner);
		} catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	
	public static String getErrorMessage(final Throwable e){
		String res = "";
		if(null != e && null != e.getMessage()){
			res = e.getMessage();
		}
		return res;
	}
	
	public static void showToast(final Context context, final int resId){
		Resources resources = context.getResources();
		showToast(context, resources.getString(resId));
	}
	
	public static void showToast(final Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Closeable objects are closed directly. Any other object needs a no-argument close method
	 * declared on its own runtime class, which is called reflectively. Every Throwable is
	 * swallowed.
	 */
	public static void closeQuietly(Object c){
		try {
			if(null != c){
				if(c instanceof Closeable){
					Closeable closeable = (Closeable)c;
					closeable.close();
				}else {
					Class<?> clz = c.getClass();
					Method closeMethod = clz.getDeclaredMethod("close");
					closeMethod.invoke(c);
				}
			}
		} catch(Throwable t){
		}
	}
	
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    return  (networkInfo != null);
	}
    
/**
* 计算图片的缩放值
*/
private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
double w = options.outWidth;
double h = options.outHeight;

// lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels. upperBound
// is the largest factor that keeps both sides at least minSideLength. A value of -1 disables a
// limit, giving bounds of 1 and 128.
int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

// When the two limits conflict, the pixel cap wins. Otherwise the bound of whichever limit is set
// is returned, and the upper bound is used when both are set.
if (upperBound < lowerBound) {
// return the larger one when there is no overlapping zone.
return lowerBound;
}

if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
return 1;
} else if (minSideLength == -1) {
return lowerBound;
} else {
return upperBound;
}
}
}
