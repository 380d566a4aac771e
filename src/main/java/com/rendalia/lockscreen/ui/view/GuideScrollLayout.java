/*
 * Holds the guide content and moves it horizontally through a stored customTranslation instead of
 * real scrolling. scrollTo sets translationX and derives alpha for this layout and the arrow from
 * the distance. On release, settle() animates either back to 0 or on to the full measured width;
 * in the second case, computeScroll reports progress and then a single reset to the fling
 * listener. onTouchEvent consumes nothing, while a gesture detector and a settle runnable are
 * built with this layout. Width comes from onMeasure, so settle() and the alpha math depend on a
 * completed measure pass.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nineoldandroids.view.ViewHelper;

import unnamed.GuideScrollGestureListener;
import unnamed.GuideScrollRunnable;
import unnamed.GuideFrameCallback;

public class GuideScrollLayout extends RelativeLayout {

    private GuideArrowView arrowView;
    private GuideHandView handView;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private GuideFrameCallback flingListener;
    private float customTranslation = 0;
    private boolean enabled = true;
    /**
     * Starts at 3 and is never changed in this class. scrollTo ignores non-internal calls only
     * when it equals 2.
     */
    private int scrollMode = 3;
    /**
     * settle() sets 1 when snapping back and 2 when running on to full width. Only state 2 lets
     * progress reach the listener.
     */
    private int scrollState;
    private int width;
    private long timestamp;
    private boolean flingPending;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GuideScrollGestureListener(
            this);

    private Runnable settleRunnable = new GuideScrollRunnable(this);

    public GuideScrollLayout(Context context) {
        super(context);
        initView();
    }

    public GuideScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuideScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void notifyFlingProgress(int timespan) {
        if (scrollState != 2) {
            return;
        }
        if (flingListener != null) {
            flingListener.onScrollProgress(timespan);
        }
    }

    /**
     * Negative translation always gives alpha 1. The arrow fades out over one fifth of the width,
     * the page over the whole width. Example: with width 1000 and tranx 100, the arrow ratio is
     * 100/200, giving 0.5, and the page ratio is 0.1, giving 0.9.
     */
    private float computeAlpha(float tranx, boolean isPage) {
        float alpha = 1;
        if (!(tranx < 0)) {
            tranx = Math.abs(tranx);
            float ratio;
            if (!isPage) {
                ratio = tranx / (width / 5.0f);
            } else {
                ratio = tranx / (float) width;
            }
            if (ratio < 0) {
                ratio = 0;
            }
            if (ratio > 1) {
                ratio = 1;
            }
            alpha = 1 - ratio;
        }
        System.out.println("getAlpha is " + alpha + ",tranx is " + tranx);
        return alpha;
    }

    /**
     * flingPending makes sure onScrollReset is sent once, and only after a start was sent.
     */
    private void notifyFlingStart(int i) {
        if (flingListener != null) {
            flingListener.onScrollStart(i);
        }
        flingPending = true;
    }

    /**
     * computeScroll calls this on every frame where the scroller is idle. The flag limits the
     * listener to one onScrollReset per onScrollStart.
     */
    private void notifyFlingEnd() {
        if (flingListener != null && flingPending) {
            flingListener.onScrollReset();
        }
        flingPending = false;
    }

    /**
     * 恢复滚动
     */
    private void showHand() {
        // The hand is made visible before resume(), and it animates only if it is attached.
        handView.setVisibility(View.VISIBLE);
        handView.resume();
    }

    private void initView() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        scroller = new Scroller(getContext());
    }

    /**
     * 归位
     */
    public void settle() {
        if (customTranslation < width / 5) {
            log("onMotionEventActionUp-short distance");
            // less than one fifth of the width: scroll back
            scroller
                    .startScroll((int) customTranslation, 0, (int) -customTranslation,
                            0);
            scrollState = 1;
        } else {
            log("onMotionEventActionUp-long distance");
            scroller.startScroll((int) customTranslation, 0, (int) (width - customTranslation),
                    0, 400);
            scrollState = 2;
            notifyFlingStart(600);
        }
        // Without this redraw request, computeScroll would never step the scroller that was just
        // started.
        postInvalidate();
    }

    /**
     * 滚动
     */
    public void scrollTo(float distanceX, boolean fInternal) {
        // fInternal bypasses the scrollMode gate. Every accepted call also stops the arrow
        // animation, so dragging or the hand animator halts it.
        if ((scrollMode != 2) || fInternal) {
            log("scroll distanceX is " + distanceX);
            ViewHelper.setTranslationX(this, distanceX);
            ViewHelper.setAlpha(arrowView, computeAlpha(distanceX, false));
            ViewHelper.setAlpha(this, computeAlpha(distanceX, true));
            customTranslation = distanceX;
            arrowView.stopAnimation();
        }
    }

    public void stopScroll() {
        scroller.abortAnimation();
    }

    public static void log(String str) {
        Log.i("GuideScrollLayout", "" + str);
    }

    /**
     * While the scroller runs, this mirrors its x into customTranslation and applies the same
     * translation and alphas as scrollTo, but it leaves the arrow animation alone. Once the
     * scroller is idle, it signals the end.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            customTranslation = scroller.getCurrX();
            log("computeScroll----" + customTranslation);
            ViewHelper.setTranslationX(this, customTranslation);
            ViewHelper.setAlpha(arrowView, computeAlpha(customTranslation, false));// 箭头开始改变
            ViewHelper.setAlpha(this, computeAlpha(customTranslation, true));
            notifyFlingProgress(scroller.timePassed());
            System.out.println("mScroller.getDuration()=" + scroller.getDuration()
                    + ",timepassed=" + scroller.timePassed());
            postInvalidate();
        } else {
            notifyFlingEnd();
        }
    }

    public float getCustomTranslation() {
        return customTranslation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setArrow(GuideArrowView arrowView) {
        this.arrowView = arrowView;
    }

    /**
     * This is the setter the hand's animator finds by property name. It routes through scrollTo as
     * a non-internal call, so it is ignored while scrollMode is 2.
     */
    public void setCustomTranslation(float customTranslation) {
        System.out.println("setCustomTranslation-----");
        scrollTo(customTranslation, false);
    }

    /**
     * Updates only the stored value, with no change to translation or alpha.
     */
    public void setCustomTranslationX(float tranX) {
        customTranslation = tranX;
    }

    public void setHandView(GuideHandView mHandView) {
        this.handView = mHandView;
    }


    public void setOnFlingListener(GuideFrameCallback cusScrollNativeLayout) {
        this.flingListener = cusScrollNativeLayout;
    }

    /**
     * Static accessors that read or write the given layout's private timestamp and translation, or
     * call its showHand().
     */
    public static long getTimestamp(GuideScrollLayout $this) {
        return $this.timestamp;
    }

    public static void setTimestamp(GuideScrollLayout $this, long timestamp) {
        $this.timestamp = timestamp;
    }

    public static float customTranslationOf(GuideScrollLayout $this) {
        return $this.customTranslation;
    }

    public static void showHandOf(GuideScrollLayout $this) {
        $this.showHand();
    }

}
