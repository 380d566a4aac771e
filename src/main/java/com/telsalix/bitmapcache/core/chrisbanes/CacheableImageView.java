package com.telsalix.bitmapcache.core.chrisbanes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells the CacheableBitmapDrawables it shows (also inside a LayerDrawable or
 * TransitionDrawable) when it starts and stops showing them, so an evicted bitmap is recycled
 * only once no view shows it.
 */
public class CacheableImageView extends ImageView {
	// The drawable last reported as shown; ImageView.setImageBitmap clears its own reference
	// before it sets the new drawable, so the view keeps its own.
	private Drawable mShownDrawable;

	public CacheableImageView(Context context) {
		super(context);
	}

	public CacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CacheableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		onDrawableChanged(getDrawable());
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		onDrawableChanged(getDrawable());
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		onDrawableChanged(getDrawable());
	}

	private void onDrawableChanged(Drawable newDrawable) {
		Drawable previous = mShownDrawable;
		if (newDrawable == previous) {
			return;
		}
		mShownDrawable = newDrawable;
		// The new one first, so a drawable in both never looks unused in between.
		notifyDrawable(newDrawable, true);
		// setImageBitmap drops ImageView's reference before the swap, so the old drawable keeps
		// this view as its callback; it is unhooked here as ImageView does on a plain swap.
		if (previous != null && previous.getCallback() == this) {
			previous.setCallback(null);
		}
		notifyDrawable(previous, false);
	}

	private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
		if (drawable instanceof CacheableBitmapDrawable) {
			((CacheableBitmapDrawable) drawable).setBeingUsed(isDisplayed);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}
}
