/*
 * An ImageView that scales a bitmap to the screen height and, when the scaled image is wider than
 * the screen, pans it slowly sideways on a FrameTimer. fling sets a clamped drift velocity and
 * starts the timer, whose listener drives advanceView. Each advance computes a step from the tick
 * value and velocity, slows it near the end it is heading for, and applies it through moveBy as a
 * translate in the image matrix. Reaching either end pins the pan and resets the base offset.
 * Panning runs only while the view is attached and the image overflows.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import unnamed.EventLogger;
import unnamed.MoveableImageFrameListener;
import unnamed.FrameTimer;
import unnamed.FrameListener;

public class MoveableImageView extends ImageView {


    /**
     * The display size in pixels, not the measured size of the view, serves as the view's size
     * throughout.
     */
    private float viewHeight;
    /**
     * The step applied on the previous tick, reused when a new step exceeds 20 px.
     */
    private float step;
    /**
     * The current pan in pixels, kept within 0 to imageWidth - viewWidth; the matrix is translated
     * by its negation.
     */
    private int translateX;
    private boolean isOverflowing;
    private float imageWidth;
    private float viewWidth;
    private float baseOffset;
    private float velocity;
    private FrameTimer ticker;
    private boolean tickEnabled = true;
    private float imageScale;
    private float density;
    private float edgeRatio;
    /**
     * The fraction of maxOverflow at each end where panning slows; with maxOverflow 1000 this is
     * the outer 300 px on either side.
     */
    private float edgeThreshold = 0.30f;
    private float maxOverflow;
    private FrameListener tickListener = new MoveableImageFrameListener(this);


    public MoveableImageView(Context context) {
        super(context);
        initScroll();
    }

    public MoveableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroll();
    }

    public MoveableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroll();
    }


    public void startFling() {
        // The timer starts only if the image overflows, ticking is allowed and the timer is not
        // already running; otherwise the call does nothing.
        if (isOverflowing && tickEnabled && !ticker.isRunning()) {
            ticker.start(tickListener);
            resetOffset();
        }
    }


    private float positionAt(float velocity, long time) {
        // A linear position: base 0 and velocity 30 give 3 at time 100.
        return baseOffset + (time * velocity / 1000.0F);
    }

    private float edgeFactor(int tL, float velocity) {
        float factor = 1.0f;
        float left = maxOverflow * edgeThreshold;
        float right = maxOverflow * (1 - edgeThreshold);
        // Slows the pan only while it moves toward a nearby end; elsewhere the factor is 1. With
        // maxOverflow 1000 (left 300, right 700), tL 150 moving left gives 150/300 = 0.5, and tL
        // 850 moving right gives 1 - 150/300 = 0.5.
        if ((tL <= left && velocity < 0) || (tL >= right && velocity > 0)) {
            if (tL <= left) {
                edgeRatio = (float) tL / left;
                factor = edgeRatio;
            } else {
                edgeRatio = (1 - (tL - right) / left);
                // Past the far end the ratio would go negative, so it resets to 1.
                edgeRatio = edgeRatio < 0 ? 1 : edgeRatio;
                factor = edgeRatio;
            }

        }
        return factor;
    }

    private void applyTranslate(float translate) {
        // Builds a new matrix each time, scaling first and then shifting, so the translate is in
        // pixels of the scaled image.
        Matrix matrix = new Matrix();
        matrix.postScale(imageScale, imageScale);
        matrix.postTranslate(translate, 0);
        setImageMatrix(matrix);
    }


    private void advance(long l) {
        float position = positionAt(velocity, l);
        // For example, l 100, position 3 and density 2 give (100*3/100)*(4*0.25) = 3 px before the
        // edge factor.
        float s = (l * position / 100) * (density * density * 0.25f);
        float factor = edgeFactor(translateX, velocity);
        s = s * factor;
        // Any step larger than 20 px either way is replaced by the previous step.
        if (Math.abs(s) > 20) {
            s = step;
        }
        EventLogger.log("MoveableImageView",
                "factor=" + factor + ",s=" + s + ",currenttranslate=" + translateX + ",left=" + maxOverflow
                        * edgeThreshold + ",right=" + maxOverflow * (1 - edgeThreshold));
        // baseOffset advances only while the move stays inside the bounds; at an end, moveBy has
        // already reset it to 0.
        if (moveBy(s)) {
            baseOffset = position;
        }
        step = s;
    }

    private void scaleToBitmap(Bitmap bmp) {
        if (bmp != null) {
            try {
                // The scale makes the bitmap fill the screen height; a 2000x1000 bitmap on a
                // 1080x1920 screen scales by 1.92 to 3840 px wide and is centred at a pan of 1380.
                imageScale = viewHeight / bmp.getHeight();
                setImageWidth(bmp.getWidth() * imageScale);
                applyTranslate(-translateX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void advanceView(MoveableImageView view, long l) {
        view.advance(l);
    }

    private boolean moveBy(float diff) {
        boolean isvalid = true;
        // Landing exactly on 0 or on the maximum also counts as reaching an end: the pan is pinned
        // there, baseOffset is reset and false is returned.
        if (translateX + diff <= 0 || translateX + diff >= imageWidth - viewWidth) {
            resetOffset();
            if (translateX + diff <= 0) {
                translateX = 0;
            } else {
                translateX = (int) (imageWidth - viewWidth);
            }
            isvalid = false;
        } else {
            // The compound assignment truncates toward zero, so from 100 a step of 0.5 stays at
            // 100 while -0.5 moves to 99.
            translateX += diff;
        }

        applyTranslate(-translateX);
        postInvalidate();
        return isvalid;
    }

    private void initScroll() {
        setScaleType(ScaleType.MATRIX);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // imageWidth starts equal to the screen width, so nothing overflows until a bitmap is
        // scaled in.
        viewWidth = dm.widthPixels;
        viewHeight = dm.heightPixels;
        density = getResources().getDisplayMetrics().density;
        imageWidth = viewWidth;
        ticker = new FrameTimer(60);
        resetOffset();
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            scaleToBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    private void resetOffset() {
        baseOffset = 0;
    }

    private void setImageWidth(float width) {
        imageWidth = width;
        // Each new image re-centres the pan; an image no wider than the screen turns panning off
        // and leaves maxOverflow unchanged.
        if (imageWidth > viewWidth) {
            translateX = (int) ((imageWidth - viewWidth) / 2);
            isOverflowing = true;
            maxOverflow = imageWidth - viewWidth;
        } else {
            translateX = 0;
            isOverflowing = false;
        }
    }


    public void stopFling() {
        ticker.stop();
    }

    /**
     * Starts the ticker and sets the drift velocity, clamped when it exceeds 40 either way.
     */
    public void fling(float velocity, int duration) {
        startFling();
        // Values beyond 40 either way become 30 with the same sign, so 50 gives 30 while 40 stays
        // 40.
        if (velocity > 40) {
            velocity = 30;
        } else if (velocity < -40) {
            velocity = -30;
        }
        this.velocity = velocity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticking is allowed only while the view is attached; detaching also stops a running
        // timer.
        setTickFlag(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setTickFlag(false);
        ticker.stop();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        scaleToBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Scaling again on each image change keeps imageScale, width and the centred pan in step
        // with the new bitmap; a drawable that is not a BitmapDrawable leaves the old values in
        // place.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            scaleToBitmap(((BitmapDrawable) drawable).getBitmap());
        }

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            scaleToBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setTickFlag(boolean tickEnabled) {
        this.tickEnabled = tickEnabled;
    }


}
