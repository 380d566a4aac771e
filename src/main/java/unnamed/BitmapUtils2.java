/*
 * Estimates a bitmap's memory in bytes, giving 0 for a null or recycled bitmap.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;

public class BitmapUtils2 {

    @SuppressLint("NewApi") public static int getBitmapSize(Bitmap bitmap) {  
        if (bitmap == null || bitmap.isRecycled()) {  
            return 0;  
        }  
        //Pre HC-MR1  
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {  
            return bitmap.getWidth() * bitmap.getHeight() * 4;  
        } else  {  
            return bitmap.getByteCount();  
        }  
    }
    
}
