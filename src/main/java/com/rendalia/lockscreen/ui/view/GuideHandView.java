/*
 * Shows a hand image that demonstrates a swipe. Two 500 ms animators run together: one slides the
 * hand to translationX 300, the other drives the scroll layout's customTranslation property to
 * 300. The animators start only while the view is attached and not stopped. reset() marks it
 * stopped and returns hand, arrow and scroll layout to translation 0 and full alpha; resume()
 * clears the flag and starts again. The scroll layout and arrow must be set before attaching,
 * because attaching calls reset(), which dereferences both.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import unnamed.GuideHandAnimationListener;

public class GuideHandView extends ImageView {

    public GuideHandView(Context context) {
        super(context);
        init();
    }

    public GuideHandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GuideHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    ObjectAnimator translationAnimator;
    ObjectAnimator customAnimator;
    private boolean attached;
    private boolean animationStopped;

    private GuideArrowView arrowView;

    private GuideScrollLayout scrollLayout;

    /**
     * With a single value, ofFloat animates from the property's current value to 300. For
     * "customTranslation", the library resolves getCustomTranslation/setCustomTranslation on the
     * scroll layout, so every frame goes through its scrollTo with fInternal false.
     */
    private void createAnimators() {
        translationAnimator = ObjectAnimator.ofFloat(this, "translationX",
                300f);
        translationAnimator.setDuration(500);
        customAnimator = ObjectAnimator.ofFloat(scrollLayout,
                "customTranslation", 300f);
        customAnimator.setDuration(500);
        customAnimator
                .addListener(new GuideHandAnimationListener(this));
    }

    public void init() {
        createAnimators();
    }

    /**
     * When the view is detached, starting is skipped entirely rather than deferred.
     */
    private void startAnimators() {
        if (attached) {
            customAnimator.start();
            translationAnimator.start();
        }
    }

    /**
     * 重新启动动画
     */
    public void resume() {
        animationStopped = false;
        startIfNotStopped();
    }

    private void startIfNotStopped() {
        if (!animationStopped) {
            startAnimators();
        }
    }

    /**
     * end() can jump each animator to its final value of 300, so the translation and alpha writes
     * that follow must come after it to bring everything back to 0. setCustomTranslationX changes
     * only the stored value, avoiding scrollTo's alpha recalculation and arrow stop.
     */
    public void reset() {
        GuideScrollLayout.log("stopAnimationWithFlag");
        animationStopped = true;
        if (customAnimator != null) {
            customAnimator.end();
        }
        if (translationAnimator != null) {
            translationAnimator.end();
        }
        scrollLayout.stopScroll();
        ViewHelper.setAlpha(scrollLayout, 1f);
        ViewHelper.setTranslationX(arrowView, 0f);
        ViewHelper.setAlpha(arrowView, 1f);
        ViewHelper.setTranslationX(scrollLayout, 0f);
        scrollLayout.setCustomTranslationX(0);
        ViewHelper.setTranslationX(this, 0f);
    }

    /**
     * Attaching resets to the stopped pose, so nothing animates until resume() is called.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void setArrowView(GuideArrowView arrowView) {
        this.arrowView = arrowView;
    }

    public void setGuideScrollView(GuideScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    /**
     * Static accessors that hand the given view's scroll layout or arrow to code holding an
     * instance.
     */
    public static GuideScrollLayout getScrollLayout(GuideHandView $this) {
        return $this.scrollLayout;
    }

    public static GuideArrowView getArrowView(GuideHandView $this) {
        return $this.arrowView;
    }
}
