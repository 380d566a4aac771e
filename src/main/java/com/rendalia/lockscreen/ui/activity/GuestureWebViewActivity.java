package com.rendalia.lockscreen.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.DensityUtil;

/**
 * Base of the screens that show one web page under a header (layoutTop with the back arrow
 * img_back and the title txt_title). A swipe to the right over the page or the header closes the
 * screen, as the back arrow does; the page still gets every touch, so it scrolls as usual.
 */
public abstract class GuestureWebViewActivity extends BaseActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/** Shortest horizontal swipe, in dp, that closes the screen. */
	private static final float SWIPE_MIN_DISTANCE_DP = 80.0F;
	/** Slowest horizontal swipe, in pixels per second, that closes the screen. */
	private static final float SWIPE_MIN_VELOCITY = 200.0F;

	protected GestureDetector gestureDetector;
	protected TextView titleText;
	protected ImageView backButton;

	/** Finds the header views of the content view and sets their listeners; call after setContentView. */
	public void initHeader() {
		gestureDetector = new GestureDetector(this, this);
		findViewById(R.id.layoutTop).setOnTouchListener(this);
		titleText = (TextView) findViewById(R.id.txt_title);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new WebBackClickListener());
	}

	public void setHeaderTitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * Feeds the swipe detector and leaves the event to the view, so the WebView keeps scrolling
	 * and following links.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return v.getId() == R.id.layoutTop;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (dx > DensityUtil.dip2px(this, SWIPE_MIN_DISTANCE_DP) && Math.abs(dx) > Math.abs(dy)
				&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/** The back arrow closes the screen. */
	private class WebBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
