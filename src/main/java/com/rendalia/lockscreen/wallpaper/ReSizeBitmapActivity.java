/*
 * Displays an image given as the intent's data URI inside a ResizedView so the user can position
 * it, and wires the cancel and set buttons to listeners that receive this activity. onCreate
 * resolves the URI to a file path, decodes a down-sampled, EXIF-rotated bitmap and hands it to the
 * view. If decoding yields nothing, it shows an error toast and finishes. The static showToast and
 * getResizedView give those listeners access to private members, and start launches the screen for
 * a result.
 */
package com.rendalia.lockscreen.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.BaseActivity;

import java.io.File;

import unnamed.AndroidUtils2;
import unnamed.CancelClickListener;
import unnamed.SetClickListener;
import unnamed.ToastTouchListener;
import unnamed.UriPathResolver;

/**
 * 照片放大缩小的activity 在裁减完毕后会返回给自己的调用者一个绝对路径
 */
public class ReSizeBitmapActivity extends BaseActivity {
    private ViewGroup toastContent;// 根布局
    /**
     * Set at the start of onCreate. The error toast in loadImage uses it, so it must be assigned
     * before loadImage runs.
     */
    private Context context;
    private Button cancelButton;// 取消按钮
    private Button setButton;// 设置按钮
    private ResizedView resizedView;
    private File bitmapFile;

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(ReSizeBitmapActivity activity, String message) {
        activity.showToast(message);
    }

    public static ResizedView getResizedView(ReSizeBitmapActivity activity) {
        return activity.resizedView;
    }

    private void initViews() {
        toastContent = (ViewGroup) findViewById(R.id.rlToastContent);
        toastContent.setOnTouchListener(new ToastTouchListener(this));
        cancelButton = (Button) findViewById(R.id.btnCancel);
        setButton = (Button) findViewById(R.id.btnSet);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        setButton.setOnClickListener(new SetClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Halves the width until it is at most twice the screen width, doubling the sample size each
     * time, so the result is always a power of two. Example: screen 1080 px, image 4000 px: 4000 >
     * 2160 gives 2000 and 2; 2000 is not above 2160, so 2 is returned and the image decodes about
     * 2000 px wide. Only the width is checked.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int bitmapWidth = options.outWidth;
        int sampleSize = 1;

        while (bitmapWidth > 2 * screenWidth) {
            bitmapWidth /= 2;
            sampleSize *= 2;
        }

        return sampleSize;
    }

    /**
     * Used before KitKat: queries the MediaStore DATA column for the intent URI and reads the
     * first row. Any failure is caught and yields null, including an empty cursor, whose first-row
     * read throws.
     */
    private String getPathFromUri() {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            getContentResolver();
            Uri mImageCaptureUri = getIntent().getData();
            Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);

            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadImage() {
        resizedView = (ResizedView) findViewById(R.id.resizedView);
        Uri uri = getIntent().getData();
        Bitmap b = null;
        String filePath = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filePath = UriPathResolver.getPath(this, uri);
        } else {
            filePath = getPathFromUri();
        }

        // Returns null on any failure; that null leads to the error toast and finish below.
        b = loadRotatedBitmap(filePath);

        if (b != null) {
            resizedView.setBitmap(b);
        } else {
            AndroidUtils2.showToast(context, R.string.wall_paper_load_local_error);
            finish();
        }
    }

    /**
     * Exception and OutOfMemoryError are caught separately because the latter is an Error; both
     * paths end with a null result.
     */
    private Bitmap loadRotatedBitmap(String filePath) {
        Bitmap bitmap = null;

        try {
            // 获取图片方向
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // 创建采样比
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight; the value
            // it returns here is overwritten below.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            int sampleSize = calculateSampleSize(options);

            // 实际解码图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(filePath, options);

            // 根据方向旋转图片
            Matrix matrix = new Matrix();
            // Only the three rotation values are handled; any other orientation, including the
            // mirrored ones, keeps the identity matrix.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                matrix.postRotate(270);

            // If the decode above returned null, getWidth throws here and the catch turns it into
            // a null result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
            return bitmap;
        } catch (OutOfMemoryError e) {
            bitmap = null;
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.wallpaper_activity_resize);
        loadImage();
        initViews();
    }

    /**
     * The URI travels as the intent data, which loadImage reads back; the caller receives the
     * result under requestCode.
     */
    public static void start(Activity context, Uri data, int requestCode) {
        Intent intent = new Intent(context, ReSizeBitmapActivity.class);
        intent.setData(data);
        context.startActivityForResult(intent, requestCode);
    }
}
