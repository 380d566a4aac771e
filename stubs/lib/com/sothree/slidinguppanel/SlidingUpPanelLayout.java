// Stand-in for the sliding-up panel library's SlidingUpPanelLayout, written for this project from
// its call sites (LockScreenOneViewActivity, PanelSlideCallbacks, ToolClickListener, ...); it is
// not the library's code. The obfuscated member names c() and b_4() are the ones the callers use.
package com.sothree.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * The first child is the main content; the second is the panel, laid out at the bottom with
 * panelHeight pixels showing when collapsed, and slid up by its full height when expanded. The
 * panel moves by expand/collapse calls or by a vertical drag on the drag view (the panel itself
 * when no dragView is set). Attributes, all optional, from the app's own attr names: panelHeight
 * (dimension, default 68dp), dragView (id), overlay (boolean: main content under the collapsed
 * panel too), fadeColor (color laid over the main content in proportion to the slide, default
 * none), flingVelocity (dp per second, default 400). The others are accepted and ignored.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** Told of every slide step and of each state the panel settles in. */
    public interface PanelSlideListener {
        /** offset: 0 is collapsed, 1 is fully expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        /** Never called by this stand-in, which has no anchor point. */
        void onPanelAnchored(View panel);

        /** Never called by this stand-in, which never hides the panel. */
        void onPanelHidden(View panel);
    }

    private static final int COLLAPSED = 0;
    private static final int EXPANDED = 1;
    private static final int MOVING = 2;
    private static final int FULL_SLIDE_MILLIS = 300;

    private int panelHeight;
    private boolean overlay;
    private int fadeColor;
    private int dragViewId;
    private float minFlingVelocity;
    private final int touchSlop;
    private final Paint fadePaint = new Paint();

    private PanelSlideListener listener;
    private float offset;
    private int state = COLLAPSED;
    private ValueAnimator animator;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean onDragTarget;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (68 * density + 0.5f);
        minFlingVelocity = 400 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            readAttributes(context, attrs, density);
        }
    }

    /** Looks the app's attrs up by name, so this class needs none of the app's generated ids. */
    private void readAttributes(Context context, AttributeSet attrs, float density) {
        String[] names = {"panelHeight", "dragView", "overlay", "fadeColor", "flingVelocity"};
        int[][] pairs = new int[names.length][];
        int found = 0;
        for (int i = 0; i < names.length; i++) {
            int id = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (id != 0) {
                pairs[found++] = new int[] {id, i};
            }
        }
        if (found == 0) {
            return;
        }
        int[][] used = Arrays.copyOf(pairs, found);
        Arrays.sort(used, (a, b) -> Integer.compare(a[0], b[0]));
        int[] ids = new int[found];
        for (int i = 0; i < found; i++) {
            ids[i] = used[i][0];
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < found; i++) {
                if (!ta.hasValue(i)) {
                    continue;
                }
                switch (used[i][1]) {
                    case 0: panelHeight = ta.getDimensionPixelSize(i, panelHeight); break;
                    case 1: dragViewId = ta.getResourceId(i, 0); break;
                    case 2: overlay = ta.getBoolean(i, false); break;
                    case 3: fadeColor = ta.getColor(i, 0); break;
                    default: minFlingVelocity = ta.getInt(i, 400) * density; break;
                }
            }
        } finally {
            ta.recycle();
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /** isExpanded: true only while the panel rests fully expanded. */
    public boolean c() {
        return state == EXPANDED;
    }

    /** Collapses at once, without animation. Returns false when it was already collapsed. */
    public boolean b_4() {
        if (state == COLLAPSED && offset == 0f) {
            return false;
        }
        cancelAnimation();
        moveTo(0f);
        settle(COLLAPSED);
        return true;
    }

    /** Collapses with an animation. Returns false when it was already collapsed. */
    public boolean collapse() {
        if (state == COLLAPSED && offset == 0f) {
            return false;
        }
        animateTo(0f);
        return true;
    }

    /** Collapses when expanded (or on the way), otherwise expands; animated. */
    public void toggle() {
        if (state == COLLAPSED) {
            animateTo(1f);
        } else {
            collapse();
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        View p = panel();
        return p == null ? 0 : Math.max(0, p.getMeasuredHeight() - panelHeight);
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0f, Math.min(1f, newOffset));
        View p = panel();
        if (p != null) {
            p.setTranslationY(-offset * slideRange());
        }
        invalidate();
        if (listener != null && p != null) {
            listener.onPanelSlide(p, offset);
        }
    }

    private void settle(int newState) {
        state = newState;
        View p = panel();
        if (listener != null && p != null) {
            if (newState == EXPANDED) {
                listener.onPanelExpanded(p);
            } else {
                listener.onPanelCollapsed(p);
            }
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }

    private void animateTo(final float target) {
        cancelAnimation();
        state = MOVING;
        final ValueAnimator a = ValueAnimator.ofFloat(offset, target);
        a.setDuration((long) (FULL_SLIDE_MILLIS * Math.max(0.2f, Math.abs(target - offset))));
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                if (animator == va) {
                    moveTo((Float) va.getAnimatedValue());
                }
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                if (animator == a) {
                    animator = null;
                    moveTo(target);
                    settle(target >= 1f ? EXPANDED : COLLAPSED);
                }
            }
        });
        animator = a;
        a.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            int mainHeight = overlay ? innerHeight : Math.max(0, innerHeight - panelHeight);
            getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
        View p = panel();
        if (p != null) {
            LayoutParams lp = p.getLayoutParams();
            int spec;
            if (lp == null || lp.height == LayoutParams.MATCH_PARENT) {
                spec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                spec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                spec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            }
            p.measure(widthSpec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        View p = panel();
        if (p != null) {
            int collapsedTop = (b - t) - getPaddingBottom() - panelHeight;
            p.layout(left, collapsedTop, left + p.getMeasuredWidth(), collapsedTop + p.getMeasuredHeight());
            p.setTranslationY(-offset * slideRange());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        int alpha = fadeColor >>> 24;
        if (child == getChildAt(0) && offset > 0f && alpha > 0) {
            fadePaint.setColor(((int) (alpha * offset) << 24) | (fadeColor & 0xffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
        }
        return result;
    }

    private boolean isOnDragTarget(MotionEvent ev) {
        View target = dragViewId != 0 ? findViewById(dragViewId) : null;
        if (target == null) {
            target = panel();
        }
        if (target == null || target.getVisibility() != VISIBLE) {
            return false;
        }
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(other);
        float x = ev.getX() + self[0];
        float y = ev.getY() + self[1];
        return x >= other[0] && x < other[0] + target.getWidth()
                && y >= other[1] && y < other[1] + target.getHeight();
    }

    /** Shared by intercept and touch handling; returns true while a drag is under way. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recycleTracker();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                onDragTarget = slideRange() > 0 && isOnDragTarget(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (!dragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (onDragTarget && dy > touchSlop && dy > dx) {
                        dragging = true;
                        cancelAnimation();
                        state = MOVING;
                        lastY = ev.getY();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    moveTo(offset - dy / slideRange());
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                if (dragging) {
                    float vy = 0f;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        vy = velocityTracker.getYVelocity();
                    }
                    if (vy < -minFlingVelocity) {
                        animateTo(1f);
                    } else if (vy > minFlingVelocity) {
                        animateTo(0f);
                    } else {
                        animateTo(offset >= 0.5f ? 1f : 0f);
                    }
                }
                dragging = false;
                onDragTarget = false;
                recycleTracker();
                return wasDragging;
            default:
                return dragging;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            track(ev);
            return onDragTarget;
        }
        if (!dragging && !onDragTarget) {
            return false;
        }
        track(ev);
        return true;
    }
}
