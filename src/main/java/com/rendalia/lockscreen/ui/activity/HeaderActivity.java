package com.rendalia.lockscreen.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.HeaderBackClickListener;
import unnamed.HeaderCloseClickListener;

/**
 * Base of the screens with the plain header bar (layout_header: back arrow img_back and title
 * txt_title). The back arrow and a tap on the title both close the screen.
 */
public abstract class HeaderActivity extends BaseActivity {
	protected ImageView backButton;
	protected TextView titleText;

	/** Finds the header views of the content view and sets their listeners; call after setContentView. */
	protected void setupHeader() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new HeaderBackClickListener(this));
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setOnClickListener(new HeaderCloseClickListener(this));
	}

	protected void setTitleText(int resId) {
		titleText.setText(resId);
	}
}
