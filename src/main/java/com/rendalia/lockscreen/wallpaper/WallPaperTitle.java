/*
 * Header view that inflates a title layout into itself and forwards setText to the TextView found
 * there. Every constructor runs the inflate, so titleView is looked up once and setText works
 * right after construction.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

public class WallPaperTitle extends FrameLayout {
	private TextView titleView;

	public WallPaperTitle(Context context) {
		super(context);
		initViews();
	}

	public WallPaperTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WallPaperTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.wall_paper_layout_title, this);
		titleView = (TextView) findViewById(R.id.txtView);
	}

	public void setText(String text) {
		titleView.setText(text);
	}
}
