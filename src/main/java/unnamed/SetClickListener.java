package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.wallpaper.ReSizeBitmapActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The "Set" button of the resize screen: saves the part of the picture the screen shows as a new
 * local wallpaper (a ".jpg" in WallPaperUtils.getLocalDir) and returns its path to the caller
 * under INTENT_KEY_RESIZE_BITMAP_PATH.
 */
public class SetClickListener implements View.OnClickListener {

    final ReSizeBitmapActivity activity;

    public SetClickListener(ReSizeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File jpg = null;
        FileOutputStream out = null;
        try {
            Bitmap bitmap = ReSizeBitmapActivity.getResizedView(activity).getBitmap();
            File temp = WallPaperUtils.createNewTempFile(activity);
            if (temp != null) {
                out = new FileOutputStream(temp);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                out = null;
                jpg = written ? WallPaperUtils.renameTempToJpg(temp) : null;
                if (jpg == null) {
                    temp.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jpg = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            jpg = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jpg == null || jpg.length() == 0) {
            AndroidUtils2.showToast(activity, R.string.wall_paper_save_error);
            return;
        }
        Intent data = new Intent();
        data.putExtra("INTENT_KEY_RESIZE_BITMAP_PATH", jpg.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
