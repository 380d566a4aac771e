package com.rendalia.lockscreen.ui.activity;

import unnamed.FbGuestureBackListener;
import unnamed.FbGuestureCloseListener;

/**
 * Base of the Facebook account screens, with the header and swipe-to-close of
 * GuestureAppActivity: back arrow and title close the screen, and so does a swipe to the right over
 * layoutTop.
 */
public abstract class FbGuestureAppActivity extends GuestureAppActivity {

	/** The header of GuestureAppActivity, its arrow and title with the Facebook screens' listeners. */
	@Override
	protected void initViews() {
		super.initViews();
		titleText.setOnClickListener(new FbGuestureCloseListener(this));
		backButton.setOnClickListener(new FbGuestureBackListener(this));
	}
}
