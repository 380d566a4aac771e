/*
 * A ListView for lock-screen rows that can be swiped sideways to dismiss and that allows elastic
 * vertical overscroll. Touch and scroll handling sit in separate listener objects built with this
 * view. Those objects share its public fields (downPoint, swipingView, velocityTracker, scroller)
 * and call back through the static accessors and the dismiss and reset methods. dismissToLeft and
 * dismissToRight always clear the shared swipe state, and resetSwipe clears it when a row is being
 * swiped. A non-touch overscroll posts a settle runnable, and computeScroll applies any running
 * scroller through scrollTo. The adapter must be a DismissableAdapter.
 */
package com.rendalia.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import unnamed.LockScreenScrollListener;
import unnamed.LockScreenAnimationListener;
import unnamed.SwipeTouchListener;
import unnamed.ScrollCheckRunnable;
import unnamed.ChildAddedListener;
import unnamed.CollapseAnimListener;
import unnamed.DismissAnimListener;
import unnamed.AlphaResetListener;
import unnamed.TranslationUpdateListener;
import unnamed.FadeOutUpdateListener;
import unnamed.ItemActionListener;
import unnamed.DismissableAdapter;
import unnamed.ReflectionUtils;
import unnamed.DensityUtil;

public class LockScreenListView extends ListView {

    private static final String TAG = "LockScreenListView";
    // Cached ViewConfiguration and system-wide constant values
    public int touchSlop;
    public int minFlingVelocity;
    int maxFlingVelocity;
    /**
     * Changed only through lockScrollOf and unlockScrollOf; none of the methods shown here read
     * it.
     */
    boolean scrollLocked = false;
    /**
     * Current scroll state, one of OnScrollListener.SCROLL_STATE_*
     */
    private int scrollState = 0;
    /**
     * Touch/scroll coordinates
     */
    public Point downPoint = null;
    /**
     * Holds the last isTouchEvent passed to overScrollBy, so onOverScrolled can tell a
     * finger-driven overscroll from a fling.
     */
    private boolean touchDriven;
    /**
     * The row being dragged sideways, or null when no swipe is in progress; every path that ends a
     * swipe sets it back to null.
     */
    public View swipingView = null;
    final AbsListView.OnScrollListener scrollListener = new LockScreenScrollListener(this);
    /**
     * Recycled and set to null whenever a swipe ends, so each new swipe must obtain a fresh
     * tracker.
     */
    public VelocityTracker velocityTracker = null;
    View.OnTouchListener touchListener = new SwipeTouchListener(this);
    /**
     * A one-shot flag: when set, the next onOverScrolled skips the settle runnable and clears the
     * flag again.
     */
    private boolean suppressOverScroll;
    /**
     * The last vertical scroll offset, updated from overScrollBy and computeScroll; while it is
     * non-zero, onTouchEvent reports events as handled.
     */
    private float scrollOffset;
    /**
     * May be null; computeScroll and onOverScrolled check for null before using it.
     */
    public Scroller scroller;
    private Runnable settleRunnable = new ScrollCheckRunnable(this);
    public ItemActionListener listViewListener;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setOnTouchListener(touchListener);
        setOnScrollListener(scrollListener);
        // A transparent drawable replaces the edge and glow drawables of both edge effects,
        // reached through nested private field names, so overscroll draws no glow.
        int color = getContext().getResources().getColor(R.color.transparent);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mEdge", colorDrawable);
        ReflectionUtils.setNestedField(this, "mEdgeGlowTop.mGlow", colorDrawable);
        ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mEdge", colorDrawable);
        ReflectionUtils.setNestedField(this, "mEdgeGlowBottom.mGlow", colorDrawable);
        ViewConfiguration vcfg = ViewConfiguration.get(getContext());
        touchSlop = vcfg.getScaledTouchSlop();
        minFlingVelocity = vcfg.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vcfg.getScaledMaximumFlingVelocity();
        setOnHierarchyChangeListener(new ChildAddedListener(this));
    }

    public LockScreenListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LockScreenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LockScreenListView(Context context) {
        super(context);
        initView();
    }

    /**
     * These static accessors expose private state and the scroll lock of a given view to code
     * outside the class.
     */
    public static float getScrollOffset(LockScreenListView view) {
        return view.scrollOffset;
    }

    public static int getScrollState(LockScreenListView view) {
        return view.scrollState;
    }

    public static void lockScrollOf(LockScreenListView view) {
        view.lockScroll();
    }

    public static void setScrollState(LockScreenListView view, int scrollState) {
        view.scrollState = scrollState;
    }

    public static void setSuppressOverScroll(LockScreenListView view, boolean suppressOverScroll) {
        view.suppressOverScroll = suppressOverScroll;
    }

    public static void unlockScrollOf(LockScreenListView view) {
        view.unlockScroll();
    }

    private void lockScroll() {
        scrollLocked = true;
    }

    private void unlockScroll() {
        scrollLocked = false;
    }

    /**
     * Returns the row's panel_msg child if it has one, otherwise the row itself, so the swipe
     * animations always get a target; only a null row gives null.
     */
    public View findMessagePanel(View view) {
        if (view == null) {
            return null;
        }
        View panel = view.findViewById(R.id.panel_msg);
        if (panel != null) {
            view = panel;
        }
        return view;
    }

    /**
     * Slides every visible child out to the left one after another while fading the given views.
     */
    public void animateChildrenOut(View... views) {
        int childCount = getChildCount();
        // With no children nothing runs, so the given views are neither faded nor passed to the
        // end listener.
        if (childCount > 0) {
            // One slot for each child, plus a final slot for the fade animator.
            Animator[] animators = new Animator[childCount + 1];
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ValueAnimator slideAnimator = ValueAnimator.ofInt(0, -getWidth());
                slideAnimator.setDuration(600L);
                // Staggered starts: three rows begin at 0, 220 and 440 ms, so the last ends at
                // 1040 ms, while the fade lasts only 500 ms.
                slideAnimator.setStartDelay(i * 220);
                slideAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                slideAnimator.addUpdateListener(new TranslationUpdateListener(this, child));
                animators[i] = slideAnimator;
            }
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            fadeAnimator.setDuration(500L);
            fadeAnimator.addUpdateListener(new FadeOutUpdateListener(this, views));
            animators[childCount] = fadeAnimator;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.addListener(new LockScreenAnimationListener(this, views));
            set.start();
        }
    }

    /**
     * Stretches the guide panel to the row's current height so it covers the whole row; null when
     * the row has no guide panel.
     */
    public View findGuidePanel(View view) {
        if (view == null) {
            return null;
        }
        View panel = view.findViewById(R.id.panel_guide);
        if (panel != null) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.height = view.getHeight();
            panel.setLayoutParams(params);
        }
        return panel;
    }

    /**
     * Marks the list as scrolling and resets any swipe in progress
     */
    public void onScrollStart() {
        scrollState = OnScrollListener.SCROLL_STATE_FLING;
        Log.i(TAG, "onScrollStart");
        // A vertical scroll takes over from any sideways swipe, so a half-dragged row snaps back.
        resetSwipe();
    }

    /**
     * Marks the list as idle
     */
    public void onScrollEnd() {
        scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        Log.i(TAG, "onScrollEnd");
    }

    /**
     * Animates the swiped item off to the left if the adapter allows it, otherwise resets it
     * @param velocity
     *            velocity of the swipe
     */
    public void dismissToLeft(float velocity) {
        View v = swipingView;
        View panel = findMessagePanel(v);
        if (v != null) {
            float currentTX = ViewHelper.getTranslationX(panel);
            float targetTX = -getWidth();
            // Duration is half the time needed to cover the remaining distance at the given speed
            // in px/s, capped at 200 ms. For example, width 1080, current offset 100 and velocity
            // 3000 give 1000*1180/3000/2 = 196 ms, while a velocity of 1000 would give 590 ms and
            // is capped to 200.
            float h = Math.abs(targetTX - currentTX);
            long duration = Math
                    .min((long) (1000f * h / velocity / 2f), 200);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int originalHeight = v.getHeight();
            boolean isSwipeable = false;
            // The adapter decides for each position; any exception while looking it up, such as a
            // null adapter, leaves isSwipeable false and the row snaps back.
            try {
                int position = getPositionForView(v);
                isSwipeable = getBaseAdapter().isSwipeable(position);
            } catch (Exception e) {
            }
            if (isSwipeable) {
                // The row, its height before the slide and its layout params go to the listener,
                // which takes over once the panel has slid out and faded.
                ViewPropertyAnimator.animate(panel).translationX(targetTX)
                        .alpha(0).setDuration(duration)
                        .setInterpolator(new AccelerateInterpolator(1.f))
                        .setListener(new CollapseAnimListener(this, originalHeight, lp, v));
            } else {
                // swipingView is still set at this point, because it is cleared only below, so
                // resetSwipe can find and restore the row.
                resetSwipe();
            }
        }
        // This runs whether or not a row was swiped, so a call with no swipe still clears the
        // tracker and the down point.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downPoint = null;
        swipingView = null;
    }

    /**
     * Animates the swiped item off to the right
     */
    public void dismissToRight(float velocity) {
        View v = swipingView;
        View panel = findMessagePanel(v);
        if (v != null) {
            float originalX = ViewHelper.getTranslationX(panel);
            float targetX = getWidth();
            float h = Math.abs(targetX - originalX);
            // Uses the same timing rule as dismissToLeft: half the travel time, at most 200 ms.
            long duration = Math
                    .min((long) (1000f * h / velocity / 2f), 200);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int originalHeight = v.getHeight();
            // Unlike dismissToLeft there is no adapter check here; a right swipe always animates
            // out and hands off to the dismiss listener.
            ViewPropertyAnimator.animate(panel).translationX(targetX)
                    .alpha(0).setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator(1.f))
                    .setListener(new DismissAnimListener(this, originalHeight, lp, v));
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downPoint = null;
        swipingView = null;
    }

    /**
     * Moves the swiped item back into place and hides its guide panel
     */
    public void resetSwipe() {
        if (swipingView != null) {
            View v = swipingView;
            View panel = findMessagePanel(v);
            if (panel != null) {
                // Slides the panel back over 100 ms; the listener receives the panel to act on
                // after the return.
                ViewPropertyAnimator.animate(panel).translationX(0)
                        .setDuration(100).setInterpolator(new DecelerateInterpolator(2))
                        .setListener(new AlphaResetListener(this, panel));
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            downPoint = null;
            swipingView = null;
            // The guide panel is found through the saved local v, because swipingView has already
            // been cleared; findGuidePanel also resizes it to the row height just before it is
            // hidden.
            View guildView = findGuidePanel(v);
            if (guildView != null) {
                guildView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the scroller's current offset while it is running
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller != null) {
            // computeScrollOffset returns false once the scroller has finished; until then the
            // current Y is copied into scrollOffset and another frame is requested.
            if (scroller.computeScrollOffset()) {
                int scrollY = scroller.getCurrY();
                scrollOffset = scrollY;
                scrollTo(0, scrollY);
                postInvalidate();
            }
        }
    }

    public DismissableAdapter getBaseAdapter() {
        return (DismissableAdapter) getAdapter();
    }

    // -----------
    // Aspects for touch overscroll
    // -----------

    /**
     * @see ListView#onInterceptTouchEvent(MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        final boolean isEnabled = isEnabled();
        Log.i(TAG, "onInterceptTouchEvent,isEnable=" + isEnabled
                + ",action=" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (isEnabled) {
                    // A new touch on an enabled list resets the state to idle, so onTouchEvent
                    // stops swallowing events left over from an earlier touch scroll.
                    scrollState = OnScrollListener.SCROLL_STATE_IDLE;
                    return super.onInterceptTouchEvent(ev);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * @see ListView#onOverScrolled(int, int, boolean, boolean)
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A fling overscroll posts the settle runnable 5 ms later, and removing the earlier post
        // first keeps only one pending. A touch-driven or suppressed overscroll instead clears the
        // flag and stops the scroller.
        if (!touchDriven && !suppressOverScroll) {
            removeCallbacks(settleRunnable);
            postDelayed(settleRunnable, 5);
        } else {
            suppressOverScroll = false;
            if (scroller != null) {
                scroller.forceFinished(true);
            }
        }
    }

    /**
     * @see ListView#onTouchEvent(MotionEvent)
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // During a touch scroll every event is consumed without reaching ListView; otherwise the
        // event also counts as handled while the view is displaced.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            return true;
        } else {
            return super.onTouchEvent(ev) || scrollOffset != 0;
        }
    }

    /**
     * @see ListView#overScrollBy(int, int, int, int, int, int, int, int,
     *      boolean)
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Records the touch origin and the current scrollY before delegating; the caller's
        // maxOverScrollY is replaced by 200dp in pixels, so the list can be pulled that far past
        // either end.
        touchDriven = isTouchEvent;
        scrollOffset = scrollY;

        Log.i(TAG, "deltaY=" + deltaY + ",scrollY=" + scrollY + ",scrollRangeY=" + scrollRangeY + ",maxOverScrollY="
                + maxOverScrollY + "isTouchEvent=" + isTouchEvent);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                DensityUtil.dpToPx(getContext(), 200.0F),
                isTouchEvent);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is allowed for detaching; any other adapter must be a DismissableAdapter, because
        // getBaseAdapter casts to it for swipe decisions.
        if (adapter != null && !(adapter instanceof DismissableAdapter)) {
            throw new IllegalArgumentException("RemovableBaseAdapter expected");
        }
        super.setAdapter(adapter);
    }

    public void setLockScreenListViewListener(ItemActionListener listViewListener) {
        this.listViewListener = listViewListener;
    }
}
