/*
 * A ViewPager whose paging can be switched off globally. While touchEnabled is false, both
 * interception and touch handling return false, so the pager neither steals nor handles gestures.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideViewPager extends ViewPager {
    public static boolean unusedFlag;
    /**
     * Because this is static, one value governs every instance; it defaults to true.
     */
    public static boolean touchEnabled = true;

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
