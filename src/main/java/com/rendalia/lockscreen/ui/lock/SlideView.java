/*
 * A view that hands drawing and touch handling to a CursorHandleOverlay, which each constructor
 * creates with this view. onDraw paints the overlay's handles over the base view's content.
 * setOnSlideListener passes the listener to the overlay, which sees each touch event first.
 */
package com.rendalia.lockscreen.ui.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CursorHandleOverlay;
import unnamed.HandleSelectionListener;

public class SlideView extends View {

	final Context context;
	private CursorHandleOverlay slideHelper;

	public SlideView(Context context) {
		super(context);
		this.context = context;
		slideHelper = new CursorHandleOverlay(context, this);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		slideHelper = new CursorHandleOverlay(context, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		slideHelper.drawHandles(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The default View touch handling runs only for events the overlay reports as not
		// consumed.
		return slideHelper.onTouchEvent(ev) ? true : super.onTouchEvent(ev);
	}

	public void setOnSlideListener(HandleSelectionListener listener) {
		slideHelper.setListener(listener);
	}

}
