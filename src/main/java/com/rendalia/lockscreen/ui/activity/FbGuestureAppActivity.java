package com.rendalia.lockscreen.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.DensityUtil;
import unnamed.FbGuestureBackListener;
import unnamed.FbGuestureCloseListener;

/**
 * Base of the Facebook account screens, with the same header and swipe-to-close as
 * GuestureAppActivity: back arrow and title close the screen, and so does a swipe to the right over
 * layoutTop.
 */
public abstract class FbGuestureAppActivity extends BaseActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/** Shortest horizontal swipe, in dp, that closes the screen. */
	private static final float SWIPE_MIN_DISTANCE_DP = 80.0F;
	/** Slowest horizontal swipe, in pixels per second, that closes the screen. */
	private static final float SWIPE_MIN_VELOCITY = 200.0F;

	protected GestureDetector gestureDetector;
	protected TextView titleText;
	protected ImageView backButton;

	/**
	 * Finds the header views of the content view (layoutTop, txt_title, img_back) and sets their
	 * listeners. Subclasses whose header differs override it.
	 */
	protected void initViews() {
		gestureDetector = new GestureDetector(this, this);
		findViewById(R.id.layoutTop).setOnTouchListener(this);
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setOnClickListener(new FbGuestureCloseListener(this));
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new FbGuestureBackListener(this));
	}

	/** Sets up the header; call after setContentView. */
	public void initHeader() {
		initViews();
	}

	public void setHeaderTitle(int resId) {
		titleText.setText(resId);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Taking the down event lets the detector see the rest of the swipe.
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
}
