/*
 * Sets a brightened copy of the bottom slice of a source bitmap as this view's background, sized
 * to the part of the screen height this view covers. After one successful call, the stored bitmap
 * makes later calls return at once.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class BlurView extends View {

	Rect blurRect = new Rect();
	Paint paint = new Paint();
	Bitmap blurredBitmap = null;

	public BlurView(Context context) {
		super(context);
	}

	public BlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void blurBackground(Bitmap b) {
		if(blurredBitmap !=null) {
			return;
		}
		try {
			int width = b.getWidth();
			int height = b.getHeight();
			
			DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;

			int toBlurWidth = getMeasuredWidth();
			// Scales the measured height from screen pixels to bitmap rows. For example, a 400 px
			// view on a 1920 px screen with a 960-row source takes the bottom 200 rows at full
			// width. The view must already be measured: a height of 0 makes createBitmap throw,
			// and that is caught below.
			int toBlurHeight = getMeasuredHeight() * height / screenHeight;
			// crop the bottom part of the source that this view covers
			b = Bitmap.createBitmap(b, 0, height - toBlurHeight, width,
					toBlurHeight);

			int w = b.getWidth();
			int h = b.getHeight();

			int[] pix = new int[w * h];
			b.getPixels(pix, 0, w, 0, 0, w, h);
			int gray = -1;
			long total = 0;
			for (int i = 0; i < pix.length; i++) {
				int RGB = pix[i];
				int R = (RGB & 0xff0000) >> 16;
				int G = (RGB & 0xff00) >> 8;
				int B = (RGB & 0xff) >> 0;
				gray = (R + G + B) / 3;
				total = total + gray;
			}
			// brighten dark images based on their average gray level
			int max = Math.max(0, 255 - (int) (total / (w * h)) - 150);
			for (int i = 0; i < pix.length; i++) {
				int RGB = pix[i];
				int R = (RGB & 0xff0000) >> 16;
				R += max;
				R = R > 255 ? 255 : R;
				int G = (RGB & 0xff00) >> 8;
				G += max;
				G = G > 255 ? 255 : G;
				int B = (RGB & 0xff) >> 0;
				B += max;
				B = B > 255 ? 255 : B;
				RGB = (R << 16) | (G << 8) | B;
				pix[i] = RGB;
			}

			Bitmap blurredBitmap = Bitmap.createBitmap(pix, w, h,
					Bitmap.Config.RGB_565);

			b.recycle();
			this.blurredBitmap = blurredBitmap;
			setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
