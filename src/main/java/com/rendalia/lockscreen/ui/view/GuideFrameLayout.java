/*
 * Runs a two-page guide animation. It inflates a container layout, fills three image views with
 * screen-width bitmaps, and links a GuideScrollLayout, a GuideArrowView and a GuideHandView so
 * each holds references to the others. Two Scrollers move the pages: computeScroll reads them
 * every frame to translate and crossfade page1 and page2. start() installs a page-translated
 * listener and restarts the arrow. reset() and stop() both cancel the pending repeat runnable, the
 * arrow, the hand and both scrollers, and reset() also puts page visibility, alpha and translation
 * back to the starting pose.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.rendalia.lockscreen.R;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import unnamed.GuideFrameAnimationListener;
import unnamed.GuideFrameDelayedCallback;
import unnamed.GuideFrameScrollCallback;
import unnamed.GuideFrameVisibilityListener;
import unnamed.GuideLayoutRunnable;
import unnamed.OnPageTranslatedListener;
import unnamed.DensityUtil;

public class GuideFrameLayout extends FrameLayout {

	private GuideScrollLayout mCustomScrollView;
	private ViewGroup mPage1;
	private ViewGroup mPage2;
	private Scroller mScroller1;
	private Scroller mScroller2;
	private GuideArrowView mArrow;
	private GuideHandView mHandView;
	/**
	 * Only the static getPageFlag/setPageFlag accessors read or write this flag; no instance
	 * method here uses it.
	 */
	private boolean pageFlag;
	private OnPageTranslatedListener pageTranslatedListener;
	private ImageView mImgPage1;;
	private ImageView mGuideFacebook, mGuideLockTop;

	/**
	 * Built with this layout as its argument. reset() and stop() remove it from the view's message
	 * queue, which drops any post of it still pending.
	 */
	private Runnable repeatAnimCallBack = new GuideLayoutRunnable(
			this);

	public GuideFrameLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public GuideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GuideFrameLayout(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Every constructor calls this, so all child references are set before any other method can
	 * run.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_guide_container, this);
		mPage1 = (ViewGroup) findViewById(R.id.page1);
		mPage2 = (ViewGroup) findViewById(R.id.page2);
		mArrow = (GuideArrowView) findViewById(R.id.guideArrow);
		mHandView = (GuideHandView) findViewById(R.id.guideHand);
		mImgPage1 = (ImageView) findViewById(R.id.imgViewPage1);
		mGuideFacebook = (ImageView) findViewById(R.id.guide_facebook);
		mGuideLockTop = (ImageView) findViewById(R.id.guide_lock_top);
		// Each drawable is resized to the current screen width before it is shown, so the three
		// images match the device width.
		Bitmap bmp = BitmapUtils.resizeBitmap(getResources(),
				R.drawable.guide_screenlock_middle,
				DensityUtil.getScreenWidth(getContext()), true);
		mGuideFacebook.setImageBitmap(bmp);

		Bitmap bmpLockTop = BitmapUtils.resizeBitmap(getResources(),
				R.drawable.guide_screenlock_top, DensityUtil.getScreenWidth(getContext()),
				true);
		mGuideLockTop.setImageBitmap(bmpLockTop);

		Bitmap bmpGuideFake = BitmapUtils.resizeBitmap(getResources(),
				R.drawable.guide_message_reply, DensityUtil.getScreenWidth(getContext()),
				true);
		mImgPage1.setImageBitmap(bmpGuideFake);

		mCustomScrollView = (GuideScrollLayout) findViewById(R.id.customScrollView);
		mCustomScrollView.setArrow(mArrow);
		mCustomScrollView.setHandView(mHandView);
		// The hand's own constructors already ran init() while its scroll layout was still unset.
		// Calling init() again after both setters rebuilds its animators against the real scroll
		// layout.
		mHandView.setGuideScrollView(mCustomScrollView);
		mHandView.setArrowView(mArrow);
		mHandView.init();
		mScroller1 = new Scroller(getContext());
		mScroller2 = new Scroller(getContext());

		mCustomScrollView.setOnFlingListener(new GuideFrameScrollCallback(this));
	}

	/**
	 * Alpha is forced to 0 first, so the fade always runs from fully transparent to opaque, even
	 * if the hand was visible before.
	 */
	private void fadeInHand() {
		ViewHelper.setAlpha(mHandView, 0f);
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mHandView, "alpha", 1f);
		fadeIn.addListener(new GuideFrameAnimationListener(this));
		fadeIn.start();
	}

	private void startArrowAnimation() {
		mArrow.setListener(new GuideFrameVisibilityListener(this));
		mArrow.reset();
	}

	public void start() {
		setOnPageTranslatedListener(new GuideFrameDelayedCallback(this));
		startArrowAnimation();
	}

	/**
	 * Restores the initial pose: page1 is gone at alpha 0, page2 is visible at alpha 1, both pages
	 * are untranslated, and the hand is hidden.
	 */
	public void reset() {
		removeCallbacks(repeatAnimCallBack);
		mArrow.stopAnimation();
		mHandView.reset();
		mHandView.setVisibility(View.INVISIBLE);
		mScroller1.abortAnimation();
		mScroller2.abortAnimation();
		ViewHelper.setAlpha(mPage1, 0f);
		mPage1.setVisibility(View.GONE);
		mPage2.setVisibility(View.VISIBLE);
		ViewHelper.setTranslationX(mPage1, 0f);
		ViewHelper.setTranslationX(mPage2, 0f);
		ViewHelper.setAlpha(mPage2, 1f);
	}

	/**
	 * Unlike reset(), this leaves page visibility, alpha, translation and hand visibility
	 * unchanged, so the guide freezes where it is.
	 */
	public void stop() {
		removeCallbacks(repeatAnimCallBack);
		mArrow.stopAnimation();
		mHandView.reset();
		mScroller1.abortAnimation();
		mScroller2.abortAnimation();
	}

	/**
	 * Scroller1's x becomes page1's translationX, and the elapsed fraction fades page1 in while
	 * fading page2 out. Scroller2 only translates page2 and fades it out. Example: 250 ms into a
	 * 500 ms scroll gives alpha 0.5 on both pages.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		boolean scrolling = false;
		if (mScroller1.computeScrollOffset()) {
			float tran = mScroller1.getCurrX();
			ViewHelper.setTranslationX(mPage1, tran);
			int timepass = mScroller1.timePassed();
			int duration = mScroller1.getDuration();
			// Once the elapsed time passes the duration, the method returns right away. For this
			// frame that skips the alpha update, the second scroller and the redraw request.
			if (timepass > duration) {
				return;
			}
			float alpha = (float) timepass / (float) duration;
			ViewHelper.setAlpha(mPage1, alpha);
			ViewHelper.setAlpha(mPage2, 1.0f - alpha);
			scrolling = true;
		}

		if (mScroller2.computeScrollOffset()) {
			float tran = mScroller2.getCurrX();
			ViewHelper.setTranslationX(mPage2, tran);
			int timepass = mScroller2.timePassed();
			int duration = mScroller2.getDuration();
			if (timepass > duration) {
				return;
			}
			float alpha = (float) timepass / (float) duration;
			ViewHelper.setAlpha(mPage2, 1.0f - alpha);
			scrolling = true;
		}
		// Requesting a redraw is what makes computeScroll run again on the next frame while either
		// scroller still reports motion.
		if (scrolling) {
			postInvalidate();
		}
	}

	public void setOnPageTranslatedListener(OnPageTranslatedListener pageTranslatedListener) {
		this.pageTranslatedListener = pageTranslatedListener;
	}

	/**
	 * Each static accessor takes the instance explicitly, then reads, writes or calls the matching
	 * private member on that layout.
	 */
	public static OnPageTranslatedListener getPageTranslatedListener(GuideFrameLayout $this) {
		return $this.pageTranslatedListener;
	}

	public static Runnable getGuideRunnable(GuideFrameLayout $this) {
		return $this.repeatAnimCallBack;
	}

	public static ViewGroup getFirstPage(GuideFrameLayout $this) {
		return $this.mPage1;
	}

	public static ViewGroup getSecondPage(GuideFrameLayout $this) {
		return $this.mPage2;
	}

	public static Scroller getFirstPageScroller(GuideFrameLayout $this) {
		return $this.mScroller1;
	}

	public static Scroller getSecondPageScroller(GuideFrameLayout $this) {
		return $this.mScroller2;
	}

	public static boolean getPageFlag(GuideFrameLayout $this) {
		return $this.pageFlag;
	}

	public static void setPageFlag(GuideFrameLayout $this, boolean pageFlag) {
		$this.pageFlag = pageFlag;
	}

	public static GuideHandView getHandView(GuideFrameLayout $this) {
		return $this.mHandView;
	}

	public static void fadeInHandOf(GuideFrameLayout $this) {
		$this.fadeInHand();
	}

	public static void startArrowAnimation(GuideFrameLayout $this) {
		$this.startArrowAnimation();
	}
}
