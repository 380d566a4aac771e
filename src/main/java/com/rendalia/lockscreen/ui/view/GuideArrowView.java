/*
 * An arrow image that plays a nudge animation: it slides 60 pixels right over 500 ms, then snaps
 * back over 100 ms. Two flags gate playback, attached and animationStopped. Attaching to a window
 * sets the stop flag, so nothing plays until reset clears it. Static accessors give other classes
 * access to the private offset, listener and startAnimation.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.GuideArrowAnimationListener;
import unnamed.GuideVisibilityListener;

public class GuideArrowView extends ImageView {

	private int offset;
	private AnimatorSet animatorSet;
	private GuideVisibilityListener listener;
	private boolean animationStopped;
	private boolean attached = false;

	public GuideArrowView(Context context) {
		super(context);
		init();
	}

	public GuideArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GuideArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public static int getOffset(GuideArrowView $this) {
		return $this.offset;
	}
	
	public static GuideVisibilityListener getListener(GuideArrowView $this) {
		return $this.listener;
	}
	
	public static void startAnimationFor(GuideArrowView $this) {
		$this.startAnimation();
	}
	
	public static void setOffset(GuideArrowView $this, int offset) {
		$this.offset = offset;
	}
	
	private void createAnimator() {
		ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX", 60);
		move.setDuration(500);
		ObjectAnimator back = ObjectAnimator.ofFloat(this, "translationX", 0);
		back.setDuration(100);
		
		animatorSet = new AnimatorSet();
		animatorSet.playSequentially(move, back);
		animatorSet.addListener(new GuideArrowAnimationListener(this));
	}
	
	private void startAnimation() {
		System.out.println("startAnimation------");
		animatorSet.start();
	}

	private void init() {
		setImageResource(R.drawable.guide_arrow);
		createAnimator();
	}

	/**
	 * Clears the stop flag before trying to start, since startAnimationIfReady does nothing while
	 * the flag is set.
	 */
	public void reset() {
		animationStopped = false;
		startAnimationIfReady();
		offset = 0;
	}

	public void setListener(GuideVisibilityListener listener) {
		this.listener = listener;
	}

	public void startAnimationIfReady() {
		if (animationStopped || !attached) {
			return;
		} else {
			animationStopped = false;
			startAnimation();
		}
	}

	public void stopAnimation() {
		animationStopped = true;
		if (animatorSet != null) {
			// end() jumps the set to its final values, which leaves the arrow at translationX 0.
			animatorSet.end();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached  = true;
		// Attaching stops playback, so reset must be called after attaching for the arrow to move.
		stopAnimation();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached  = false;
	}
}
