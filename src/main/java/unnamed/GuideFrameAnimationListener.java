/*
 * Animator listener that acts only at the end, where it calls resume on the frame layout's hand
 * view; an Animator that is cancelled also reaches onAnimationEnd, so resume runs then as well.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;
import com.nineoldandroids.animation.Animator;

public class GuideFrameAnimationListener implements Animator.AnimatorListener{
	final GuideFrameLayout frameLayout;
	public GuideFrameAnimationListener(GuideFrameLayout layout){
		frameLayout = layout;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		GuideFrameLayout.getHandView(frameLayout).resume();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
