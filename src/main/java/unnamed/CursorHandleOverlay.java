/*
 * Draws three bitmap handles (left, right and a draggable center) and turns a horizontal drag from
 * the center onto a side handle into a selection sent to a HandleSelectionListener. drawHandles
 * builds the three rects on the first draw, all sized from the highlight bitmap and sharing one
 * row, and onTouchEvent ignores touches until then. Each handle has a state: 0 idle, 1 dragging, 2
 * drag point over a side handle. Up, cancel and outside events always end in resetState.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class CursorHandleOverlay {

    private final View view;
    private Bitmap handleLeft, handleLeftPressed;
    private Bitmap handleRight, handleRightPressed;
    private Bitmap handleCenter, handleDragging;

    private Bitmap handleHighlight;

    private Paint normalPaint;
    private Paint pressedPaint;
    private Paint textPaint;

    /**
     * Null until the first drawHandles call and then kept; onTouchEvent returns false while
     * centerBounds is null, and the position getters need these rects built.
     */
    private Rect leftBounds = null, rightBounds = null, centerBounds = null;

    /**
     * 0 idle, 1 dragging, 2 drag point inside a side handle's rect; the center takes 2 with either
     * side.
     */
    private int leftState = 0, rightState = 0, centerState = 0;

    /**
     * Where the dragged bitmap is drawn; it starts at the center handle's center, and afterwards
     * only x follows the finger, so y stays on the handles' row.
     */
    private Point dragPoint = null;
    /**
     * Gets 1 for a drop on the left handle and 2 for the right; when null, drops only reset the
     * states.
     */
    private HandleSelectionListener listener = null;

    final Context context;

    public CursorHandleOverlay(Context context, View view) {
        this.context = context;
        this.view = view;
        normalPaint = new Paint();
        normalPaint.setDither(true);
        normalPaint.setAlpha(255);

        pressedPaint = new Paint();
        pressedPaint.setDither(true);
        pressedPaint.setAlpha(255);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setDither(true);
        textPaint.setTextSize(20);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /// Centered at given point, with same dimensions as given rect
    public static Rect rectCenteredOn(Point centerPoint, Rect dimensionRect) {
        // Integer halves make odd sizes lean left or up: center (100,50) with a 41x20 rect gives
        // (80,40)-(121,60).
        int x = centerPoint.x - (dimensionRect.width()/2);
        int y = centerPoint.y - (dimensionRect.height()/2);
        return new Rect(x, y, x + dimensionRect.width(), y + dimensionRect.height());
    }
    /// Centered at anchorX, anchorY above the bottom edge, with same dimensions as given rect
    public static Rect rectAboveAnchor(Rect dims, int width, int height, int anchorX, int anchorY) {
        int x = anchorX - dims.width()/2;
        // Top is height - anchorY - dims.height/2, so the center sits anchorY above height: height
        // 800, 60 px tall, anchorY 200 gives top 570 and center 600.
        int y = (height - (dims.height() + anchorY)) + dims.height()/2;
        return new Rect(x, y, x + dims.width(), y + dims.height());
    }
    /// Centered anchorX left of the right edge, anchorY above the bottom edge, with same dimensions as given rect
    public static Rect rectLeftOf(Rect dims, int width, int height, int anchorX, int anchorY) {
        // Same idea horizontally: width 480, 60 px wide, anchorX 80 gives left 370 and center 400,
        // which is 480 - 80.
        int x = (width - (dims.width() + anchorX)) + dims.width()/2;
        int y = (height - (dims.height() + anchorY)) + dims.height()/2;
        return new Rect(x, y, x + dims.width(), y + dims.height());
    }
    /// Horizontally centered (shifted by anchorX), anchorY above the bottom edge, with same dimensions as given rect
    public static Rect rectCenteredAbove(Rect dims, int width, int height, int anchorX, int anchorY) {
        int x = width / 2 - dims.width() / 2 + anchorX;
        int y = (height - (dims.height() + anchorY)) + dims.height()/2;
        return new Rect(x, y, x + dims.width(), y + dims.height());
    }
    /// Dimesions from Bitmap
    public static Rect bitmapBounds(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
    /// Given rectanlge center
    public static Point rectCenterPoint(Rect rect) {
        return new Point(rect.centerX(), rect.centerY());
    }

    public static void drawBitmapAt(Canvas cs, Bitmap bitmap, Point anchor, Paint paint) {
        Rect src = bitmapBounds(bitmap);
        Rect dst = rectCenteredOn(anchor, src);
        cs.drawBitmap(bitmap, src, dst, paint);
    }

    private void computeHandleBounds(Canvas cs) {
        int w = cs.getWidth();
        int h = cs.getHeight();
        int bottom = view.getMeasuredHeight();

        int leftAnchor = DensityUtil.dpToPx(context, 40f);
        // Adding h - bottom cancels the canvas height in the rect helpers, so every handle's
        // center lands 90dp above the view's measured height; the sides sit 40dp in from each
        // canvas edge.
        int topAnchor = (h - bottom);

        topAnchor += DensityUtil.dpToPx(context, 90f);

        // Each rect is built only while it is null, so later size changes do not move the handles;
        // building centerBounds also places dragPoint.
        if (leftBounds == null) {
            leftBounds = rectAboveAnchor(bitmapBounds(handleHighlight), w, h, leftAnchor, topAnchor);
        }
        if(rightBounds == null) {
            rightBounds = rectLeftOf(bitmapBounds(handleHighlight), w, h, leftAnchor, topAnchor);
        }
        if(centerBounds == null) {
            centerBounds = rectCenteredAbove(bitmapBounds(handleHighlight), w, h, 0, topAnchor);
            dragPoint = rectCenterPoint(centerBounds);
        }
    }

    public Point getLeftHandlePosition() {
        return rectCenterPoint(leftBounds);
    }

    /**
     * Also moves dragPoint back to the center handle, so it needs centerBounds and therefore a
     * prior draw.
     */
    public void resetState() {
        leftState = 0;
        rightState = 0;
        centerState = 0;
        dragPoint = rectCenterPoint(centerBounds);
        view.postInvalidate();
    }

    public void drawHandles(Canvas cs) {
        computeHandleBounds(cs);
        // For each side: a highlight underneath in state 2, the dragging bitmap in state 1, then
        // the pressed icon in state 2 or the plain icon otherwise, drawn on top.
        if(leftState == 2)
            drawBitmapAt(cs, handleHighlight, getLeftHandlePosition(), normalPaint);
        if(leftState == 1)
            drawBitmapAt(cs, handleDragging, getLeftHandlePosition(), normalPaint);
        if(leftState != 2)
            drawBitmapAt(cs, handleLeft, getLeftHandlePosition(), normalPaint);
        else
            drawBitmapAt(cs, handleLeftPressed, getLeftHandlePosition(), normalPaint);

        if(rightState == 2)
            drawBitmapAt(cs, handleHighlight, getRightHandlePosition(), normalPaint);
        if(rightState == 1)
            drawBitmapAt(cs, handleDragging, getRightHandlePosition(), normalPaint);
        if(rightState != 2)
            drawBitmapAt(cs, handleRight, getRightHandlePosition(), normalPaint);
        else
            drawBitmapAt(cs, handleRightPressed, getRightHandlePosition(), normalPaint);

        // The center shows its icon only while idle and the dragging bitmap at dragPoint only in
        // state 1; in state 2 nothing is drawn for it.
        if(centerState == 0)
            drawBitmapAt(cs, handleCenter, getCenterHandlePosition(), normalPaint);
        if(centerState == 1)
            drawBitmapAt(cs, handleDragging, dragPoint, normalPaint);
    }

    public void setListener(HandleSelectionListener l) {
        listener = l;
    }

    /**
     * Returns true only for a down that starts a drag and for moves during one; every other event
     * returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final boolean isMouseDown = event.getAction() == MotionEvent.ACTION_DOWN;
        boolean ret = false;
        if(centerBounds == null) {
            return false;
        }

        Point trackedPt = new Point((int) event.getX(), (int) event.getY());
        if(isMouseDown) {
            // A down counts only inside the center rect while idle; any other down resets
            // everything.
            if(centerBounds.contains(trackedPt.x, trackedPt.y) && centerState == 0) {
                leftState = rightState = centerState = 1;
                dragPoint.x = trackedPt.x;
                view.postInvalidate();
                ret = true;
            } else {
                resetState();
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            // A release selects only if the last move left the center in state 2; states are reset
            // before the listener runs.
            if(centerState != 2)
                resetState();
            else {
                if(leftBounds.contains(dragPoint.x, dragPoint.y)) {
                    resetState();
                    if(listener != null) {
                        listener.onHandleSelected(1);
                    }
                }
                else if(rightBounds.contains(dragPoint.x, dragPoint.y)) {
                    resetState();
                    if(listener != null) {
                        listener.onHandleSelected(2);
                    }
                }
                else {
                    resetState();
                }
            }
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            resetState();
        } else if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            resetState();
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move first drops every handle to 1, so leaving a side rect clears its
            // highlight, then raises the side under dragPoint and the center to 2; postInvalidate
            // only schedules the redraw, so the redraw sees those states.
            if(centerState == 1 || centerState == 2) {
                leftState = rightState = centerState = 1;
                dragPoint.x = trackedPt.x;
                view.postInvalidate();
                if(leftBounds.contains(dragPoint.x, dragPoint.y)) {
                    leftState = centerState = 2;
                    ret = true;
                } else if (rightBounds.contains(dragPoint.x, dragPoint.y)) {
                    rightState = centerState = 2;
                    ret = true;
                } else {
                    ret = true;
                }
            } else {
                resetState();
            }
        }
        return ret;
    }

    public Point getRightHandlePosition() {
        return rectCenterPoint(rightBounds);
    }

    public Point getCenterHandlePosition() {
        return rectCenterPoint(centerBounds);
    }
}
