/*
 * Displays one bitmap fitted to the screen height and lets the user pan and zoom it, then crops
 * the screen-sized window that the pan selects. Drawing composes scaleMatrix, which holds the base
 * scale and pan, with centerMatrix, which holds the user zoom about the view centre. Touches go to
 * a scale detector and a gesture detector whose listeners receive this view and call back through
 * the static hooks. computeScroll drives the fling, the zoom-back and the horizontal edge bounce
 * frame by frame, all sharing offsetX, offsetY and scale.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import unnamed.DensityUtil;
import unnamed.EdgeBounceAnimator;
import unnamed.FloatAnimator;
import unnamed.GestureListener;
import unnamed.ScaleListener;

public class ResizedView extends View {
    /**
     * Values for overflowDirection. That field starts at 0, so it reads as EDGE_RIGHT until
     * checkOverScroll sets it.
     */
    public static int EDGE_RIGHT = 0;
    public static int EDGE_LEFT = 1;

    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OverScroller scroller;
    private FloatAnimator scaleScroller;
    private EdgeBounceAnimator edgeBounce;

    private Bitmap bitmap;

    /**
     * Pan in screen pixels after base scaling. It is zero or negative while the picture covers the
     * screen and positive only during a rightward overscroll.
     */
    private float offsetX;
    private float offsetY;

    private int screenHeight;
    private int screenWidth;
    /**
     * Screen height over bitmap height. scaledWidth and scaledHeight come from it alone, so the
     * user zoom never changes the bounds or the crop.
     */
    private float baseScale;
    private float scale = 1;

    private int scaledWidth;
    private int scaledHeight;

    private Matrix drawMatrix;
    private Matrix scaleMatrix;
    private Matrix centerMatrix;

    private boolean overScrolled;
    private float overflowDistance;
    private int overflowDirection;

    private float lastX;
    private float lastY;

    public static float MARGIN_DP = 80;
    /**
     * Extra distance that canMoveHorizontally lets a drag pull the picture past either edge.
     */
    private int margin; // in px

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    /**
     * Example: a 1920 px tall screen and a 960 px tall bitmap give 2.0, so a 1500 px wide bitmap
     * is drawn 3000 px wide.
     */
    private float computeBaseScale(Bitmap bitmap) {
        return screenHeight * 1.0f / bitmap.getHeight();
    }

    private void initView() {
        margin = DensityUtil.dip2px(getContext(), MARGIN_DP);
        centerMatrix = new Matrix();
        scaleMatrix = new Matrix();
        drawMatrix = new Matrix();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        scroller = new OverScroller(getContext());
        scaleScroller = new FloatAnimator(getContext());
        edgeBounce = new EdgeBounceAnimator(this, getContext());
    }

    /**
     * Rebuilds scaleMatrix from scratch: base scale, then the old offset plus (x, y) when
     * relative, or (x, y) alone when absolute. Absolute mode replaces both offsets, so the bounce,
     * which passes y 0, also sets offsetY to 0.
     */
    private void applyTranslation(float x, float y, boolean isAbsolute) {
        //系数改变
        scaleMatrix = new Matrix();
        scaleMatrix.postScale(baseScale, baseScale);
        if (!isAbsolute) {
            scaleMatrix.postTranslate(offsetX, offsetY);
        }
        scaleMatrix.postTranslate(x, y);
        if (!isAbsolute) {
            offsetX += x;
            offsetY += y;// 记录当前x,y 值
        } else {
            offsetX = x;
            offsetY = y;// 记录当前x,y 值
        }
    }

    /**
     * Zooms about the view centre by moving the centre to the origin, scaling, and moving back.
     * Relative calls multiply onto the stored zoom (1.5 then 1.2 gives 1.8), and absolute calls
     * from the zoom-back animation set it outright.
     */
    private void scaleTo(boolean isAbsolute, float scaleFactor) {
        centerMatrix = new Matrix();
        //缩放居中处理
        RectF rect = new RectF(0, 0, screenWidth, screenHeight);
        centerMatrix.mapRect(rect);
        centerMatrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        if (!isAbsolute) {
            centerMatrix.postScale(this.scale, this.scale);
        }
        centerMatrix.postScale(scaleFactor, scaleFactor);
        centerMatrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        if (!isAbsolute) {
            scale *= scaleFactor;// 缩放系数记录到scale
        } else {
            scale = scaleFactor;
        }
    }

    private void startBounce() {
        edgeBounce.reset();
        float startX = 0;
        float endX = 0;
        // A right overflow animates the offset from its positive overshoot back to 0. A left
        // overflow slides it right by the overshoot: with scaledWidth 3000, screen 1080 and
        // offsetX -2000, the overflow is 80 and the bounce runs from -2000 to -1920.
        if (overflowDirection == EDGE_RIGHT) {
            startX = overflowDistance;
            endX = 0;
        } else if (overflowDirection == EDGE_LEFT) {
            startX = offsetX;
            endX = offsetX + overflowDistance;
        } else {
            startX = 0;
            endX = 0;
        }
        log("start boundce start:" + startX + ",end:" + endX);
        edgeBounce.start(startX, endX);
        invalidate();
    }

    /**
     * Refuses a drag step when the screen would pass the picture's right edge by margin, or when
     * the picture's left edge would reach margin inside the screen. With margin 240 at offsetX 0,
     * a step of +250 is refused, while +100 passes and leaves an overscroll for checkOverScroll.
     */
    private boolean canMoveHorizontally(float dx) {
        //判断左边界
        if (Math.abs(offsetX + dx) + screenWidth >= (scaledWidth + margin)) {
            return false;
        }
        //判断右边界
        if (offsetX + dx >= margin) {
            return false;
        }
        return true;
    }

    private void updateScaledSize(float scale) {
        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);
    }

    /**
     * A strict clamp used by fling frames: a step that would expose space past either edge is
     * dropped whole, not trimmed. The base scale truncates scaledHeight to at most the screen
     * height, so the vertical test always holds and dy is always zeroed.
     */
    public void moveBy(float dx, float dy) {// 移动图片
        boolean shouldInvoke = false;

        if (Math.abs(offsetX + dx) + screenWidth >= scaledWidth || offsetX + dx > 0) {
            dx = 0;
        }

        if (Math.abs(offsetY + dy) + screenHeight >= scaledHeight || offsetY + dy > 0) {
            dy = 0;
        }

        if (dx != 0 || dy != 0) {
            shouldInvoke = true;
        }

        if (shouldInvoke) {
            applyTranslation(dx, dy, false);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        boolean flinging = false;

        // Fling positions start at 0, because fling resets lastX and lastY, so the difference from
        // the previous frame is the step to apply.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            flinging = true;
            moveBy((int) (currX - lastX), (int) (currY - lastY));
            lastX = currX;
            lastY = currY;
        }

        boolean scaling = false;
        if (scaleScroller.update()) {
            float scale = scaleScroller.getValue();
            log("current scale is " + scale);
            scaleTo(true, scale);
            scaling = true;
        }

        boolean bouncing = false;
        if (edgeBounce.isRunning()) {// 回弹处理
            applyTranslation(edgeBounce.getOffset(), 0, true);
            bouncing = true;
        }

        // postInvalidate causes another draw and so another computeScroll while any of the three
        // animations is still running.
        if (flinging || scaling || bouncing) {
            postInvalidate();
        }
    }

    /**
     * Resets scaleMatrix to the base scale with no translation, but leaves offsetX, offsetY and
     * scale unchanged. initView must have run first.
     */
    public void setBitmap(Bitmap bitmap) {// 设置图片
        this.bitmap = bitmap;
        this.baseScale = this.computeBaseScale(bitmap);
        this.updateScaledSize(this.baseScale);
        scaleMatrix.setScale(this.baseScale, this.baseScale);
        this.bitmap = bitmap;
        this.postInvalidate();
    }

    /**
     * Renders the whole bitmap at base scale, then cuts out the screen-sized window at the pan
     * offset, without the user zoom. Example: scaledWidth 3000, offsetX -1920 and screen width
     * 1080 give x 1920 and width min(1080, 1080) = 1080.
     */
    public Bitmap getBitmap() {
        Bitmap newB;

        System.currentTimeMillis();

        newB = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newB);
        Matrix matrix = new Matrix();
        matrix.postScale(baseScale, baseScale);
        cv.drawBitmap(bitmap, matrix, null);

        int x = (int) Math.abs(offsetX);
        int y = (int) Math.abs(offsetY);

        return Bitmap.createBitmap(newB, x, y, Math.min(screenWidth, scaledWidth - x),
                Math.min(scaledHeight - y, screenHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xff666666);

        try {
            // The base scale and pan are applied first, then the zoom about the centre.
            drawMatrix.reset();
            drawMatrix.postConcat(scaleMatrix);
            drawMatrix.postConcat(centerMatrix);
            canvas.drawBitmap(bitmap, drawMatrix, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        log("-----event----" + motionevent.getAction());

        // On finger lift with a recorded overscroll, the bounce starts before the detectors see
        // the event.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            if (overScrolled) {
                log("MotionEvent.ACTION_UP--------startBounce---");
                startBounce();
            }
        }

        // The scale result is stored first, so the gesture detector still receives every event
        // instead of being skipped by short-circuit evaluation.
        boolean scaleHandled = scaleDetector.onTouchEvent(motionevent);
        boolean handled = gestureDetector.onTouchEvent(motionevent) || scaleHandled;
        if (handled) {
            return true;
        } else {
            return super.onTouchEvent(motionevent) || handled;
        }
    }

    /**
     * Applies dx without a clamp, then classifies the result. A positive offset is a right
     * overflow of that size, and a right edge inside the screen is a left overflow of |offsetX| +
     * screenWidth - scaledWidth. Otherwise the flag clears.
     */
    public void checkOverScroll(float dx) {
        applyTranslation(dx, 0, false);
        log("current position x is " + offsetX);
        // 向右移动
        if (offsetX > 0) {// 注意是向左移动（view不动 图片在动，导致事件反了）
            overScrolled = true;
            overflowDistance = offsetX;
            log("向右超过了...." + overflowDistance);
            overflowDirection = EDGE_RIGHT;
        } else if (Math.abs(offsetX) + screenWidth >= scaledWidth) {
            overScrolled = true;
            overflowDistance = Math.abs(offsetX) + screenWidth - scaledWidth;
            log("向左超过了...." + overflowDistance);
            overflowDirection = EDGE_LEFT;
        } else {
            overScrolled = false;
            log("一切都是正常的......");
            overflowDistance = 0;
        }
    }

    public static boolean canMoveHorizontally(ResizedView view, float dx) {
        return view.canMoveHorizontally(dx);
    }

    public static boolean isOverScrolled(ResizedView view) {
        return view.overScrolled;
    }

    /**
     * A new touch stops a running fling, and the overflow of the last drag is settled (its bounce
     * has started), so a tap does not bounce again.
     */
    public static void onTouchDown(ResizedView view) {
        view.scroller.forceFinished(true);
        view.overScrolled = false;
    }

    /** Lets the picture glide on at the given speed; computeScroll moves it within its bounds. */
    public static void fling(ResizedView view, float velocityX, float velocityY) {
        view.lastX = 0;
        view.lastY = 0;
        view.scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        view.invalidate();
    }

    public static void scaleBy(ResizedView view, float scaleFactor) {
        view.scaleTo(false, scaleFactor);
        view.invalidate();
    }

    /** Animates the zoom back to 1, the scale the saved picture has. */
    public static void scaleBack(ResizedView view) {
        if (view.scale != 1) {
            view.scaleScroller.start(view.scale, 1);
            view.invalidate();
        }
    }

    public static void log(String msg) {
        Log.e("Alden", msg);
    }

    public ResizedView(Context context, AttributeSet attributeset,
                       int defStyle) {
        super(context, attributeset, defStyle);
        initView();
    }

    public ResizedView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initView();
    }

    public ResizedView(Context context) {
        super(context);
        initView();
    }
}
