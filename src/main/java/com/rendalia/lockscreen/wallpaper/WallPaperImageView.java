/*
 * Image view that measures to one cell of a three-across wallpaper grid, whatever size its parent
 * offers. onFinishInflate works out the cell size once, and onMeasure forces it after the normal
 * pass.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.telsalix.bitmapcache.core.chrisbanes.CacheableImageView;

import unnamed.DensityUtil;

public class WallPaperImageView extends CacheableImageView {

	private int width;
	private int height;

	public WallPaperImageView(Context context) {
		super(context);
	}

	public WallPaperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallPaperImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// three items per row, minus the padding
		int screenWidth = DensityUtil.getScreenWidth(getContext());
		int padding = DensityUtil.dip2px(getContext(), 30.0F);
		width = (screenWidth - padding) / 3;
		// For example, a 1080 px screen with 90 px padding gives width (1080 - 90) / 3 = 330 and
		// height 462.
		height = (int) (width * 1.4);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only views inflated from XML reach onFinishInflate; otherwise both values stay 0.
		setMeasuredDimension(width, height);
	}

}
