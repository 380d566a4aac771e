package com.rendalia.lockscreen.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.GuestureAppBackListener;

/**
 * Base of the screens that show one web page under a header (layoutTop with the back arrow
 * img_back and the title txt_title). A swipe to the right over the page or the header closes the
 * screen, as the back arrow does (GuestureAppActivity's swipe); the page still gets every touch, so
 * it scrolls as usual, and the title takes no click.
 */
public abstract class GuestureWebViewActivity extends GuestureAppActivity {

	/** Finds the header views of the content view and sets their listeners; call after setContentView. */
	@Override
	protected void initViews() {
		gestureDetector = new GestureDetector(this, this);
		findViewById(R.id.layoutTop).setOnTouchListener(this);
		titleText = (TextView) findViewById(R.id.txt_title);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new GuestureAppBackListener(this));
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
}
